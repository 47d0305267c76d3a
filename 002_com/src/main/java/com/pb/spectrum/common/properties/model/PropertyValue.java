package com.pb.spectrum.common.properties.model;

/**
 * The value of a property; {@link #toString()} gives the text written for it.
 */
public interface PropertyValue {

    /**
     * @return the value as a program reads it (continuation lines joined)
     */
    String getValue();
}
