package com.pb.spectrum.edv.dvcore.api.model.logical;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * An entity of a logical model, with its attributes.
 */
public class Entity implements Serializable {

    private String name;
    private List<Attribute> attributes = new ArrayList<>();

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<Attribute> getAttributes() {
        return attributes;
    }

    public void setAttributes(List<Attribute> attributes) {
        this.attributes = attributes;
    }
}
