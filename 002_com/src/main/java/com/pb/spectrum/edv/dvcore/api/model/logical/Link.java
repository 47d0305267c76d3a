package com.pb.spectrum.edv.dvcore.api.model.logical;

import java.io.Serializable;

/**
 * A named link from one entity of a logical model to another.
 */
public class Link implements Serializable {

    private String name;
    private String sourceEntity;
    private String targetEntity;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSourceEntity() {
        return sourceEntity;
    }

    public void setSourceEntity(String sourceEntity) {
        this.sourceEntity = sourceEntity;
    }

    public String getTargetEntity() {
        return targetEntity;
    }

    public void setTargetEntity(String targetEntity) {
        this.targetEntity = targetEntity;
    }
}
