/*
 * A single-line property value; the text a program reads and the text written back are the same
 * string.
 */
package com.pb.spectrum.common.properties.model;

/**
 * A value on one line.
 */
public class DiscretePropertyValue implements PropertyValue {

    private String value;

    public DiscretePropertyValue(String value) {
        this.value = value;
    }

    @Override
    public String getValue() {
        return value;
    }

    @Override
    public String toString() {
        return value;
    }
}
