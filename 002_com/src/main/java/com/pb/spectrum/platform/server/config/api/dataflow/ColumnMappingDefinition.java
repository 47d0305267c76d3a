/*
 * Serializable pair mapping a column's original name to a new name. Both fields start null and are
 * set only through the setters, with no checks on either value.
 */
package com.pb.spectrum.platform.server.config.api.dataflow;

import java.io.Serializable;

public class ColumnMappingDefinition implements Serializable {
    private String originalName;
    private String newName;

    public ColumnMappingDefinition() {
    }

    public String getOriginalName() {
        return originalName;
    }

    public void setOriginalName(String originalName) {
        this.originalName = originalName;
    }

    public String getNewName() {
        return newName;
    }

    public void setNewName(String newName) {
        this.newName = newName;
    }
}
