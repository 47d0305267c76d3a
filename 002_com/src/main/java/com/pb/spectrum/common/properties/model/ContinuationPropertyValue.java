package com.pb.spectrum.common.properties.model;

import java.util.ArrayList;
import java.util.List;

/**
 * A value continued over several lines, each but the last ending with '\'.
 */
public class ContinuationPropertyValue implements PropertyValue {

    private List<String> lines = new ArrayList<>();

    public void addLine(String line) {
        lines.add(line);
    }

    /**
     * Joins without separators. Lines "a" and "b" give "ab".
     */
    @Override
    public String getValue() {
        return String.join("", lines);
    }

    /**
     * Puts back the '\' and line break between lines. Lines "a" and "b" are written as "a\" then
     * "b" on the next line.
     */
    @Override
    public String toString() {
        return String.join("\\" + System.lineSeparator(), lines);
    }
}
