package com.pb.spectrum.edv.dvcore.api.model.logical;

import java.io.Serializable;

/**
 * An attribute of an entity: its name and data type.
 */
public class Attribute implements Serializable {

    private String name;
    private String type;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
