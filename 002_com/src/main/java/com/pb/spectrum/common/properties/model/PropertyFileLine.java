package com.pb.spectrum.common.properties.model;

/**
 * A line of a .properties file; {@link #toString()} gives the text written for it.
 */
public abstract class PropertyFileLine {

    /**
     * One shared stateless instance serves every blank line.
     */
    public static final PropertyFileLine emptyLine = new PropertyFileLine() {
        @Override
        public String toString() {
            return "";
        }
    };
}
