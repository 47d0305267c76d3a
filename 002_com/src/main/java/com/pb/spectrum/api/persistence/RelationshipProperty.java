package com.pb.spectrum.api.persistence;

/**
 * A property attached to a relationship when it is created.
 */
public class RelationshipProperty {

    private final String name;
    private final Object value;

    public RelationshipProperty(String name, Object value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public Object getValue() {
        return value;
    }
}
