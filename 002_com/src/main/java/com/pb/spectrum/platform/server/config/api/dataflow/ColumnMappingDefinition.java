package com.pb.spectrum.platform.server.config.api.dataflow;

import java.io.Serializable;
import java.util.Objects;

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

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        ColumnMappingDefinition that = (ColumnMappingDefinition) o;
        return Objects.equals(originalName, that.originalName) &&
                Objects.equals(newName, that.newName);
    }

    @Override
    public int hashCode() {
        return Objects.hash(originalName, newName);
    }
}
