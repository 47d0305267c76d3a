/*
 * A property line holding a name, its value and whether it is commented out, with toString
 * rebuilding the line as written.
 */
package com.pb.spectrum.common.properties.model;

/**
 * A "name=value" line; a commented one is written as "#name=value".
 */
public class PropertyLine extends PropertyFileLine {

    private String name;
    private PropertyValue value;
    private boolean commented;

    public PropertyLine(String name, PropertyValue value, boolean commented) {
        this.name = name;
        this.value = value;
        this.commented = commented;
    }

    public String getName() {
        return name;
    }

    public PropertyValue getValue() {
        return value;
    }

    public boolean isCommented() {
        return commented;
    }

    @Override
    public String toString() {
        // The value's own toString supplies its text, so a continued value keeps its backslash
        // line breaks; e.g. a commented name a with value 1 gives #a=1.
        return (commented ? "#" : "") + name + "=" + value;
    }
}
