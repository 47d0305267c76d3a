/*
 * A mutable bean mapping one column's original name to its new name; with no equals override, two
 * mappings compare by identity.
 */
package com.pb.spectrum.platform.server.common.api.flows.dataflow;

public class ColumnMapping {
    private String originalName;
    private String newName;

    public ColumnMapping() {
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
