package com.pb.spectrum.common.properties.model;

import java.util.ArrayList;
import java.util.List;

/**
 * The lines of a .properties file, in order: properties, comments and empty lines.
 */
public class PropertyFile {

    /**
     * Insertion order is kept so lines are written back where they stood.
     */
    private List<PropertyFileLine> lines = new ArrayList<>();

    public void addLine(PropertyFileLine line) {
        lines.add(line);
    }

    public Iterable<PropertyFileLine> getLines() {
        return lines;
    }
}
