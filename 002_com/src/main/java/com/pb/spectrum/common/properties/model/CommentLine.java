/*
 * A comment line of a .properties file, written back exactly as its stored text.
 */
package com.pb.spectrum.common.properties.model;

public class CommentLine extends PropertyFileLine {

    private String comment;

    public CommentLine(String comment) {
        this.comment = comment;
    }

    @Override
    public String toString() {
        return comment;
    }
}
