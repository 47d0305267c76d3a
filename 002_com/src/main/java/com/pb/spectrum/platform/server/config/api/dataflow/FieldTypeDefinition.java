/*
 * Abstract base for field types, holding an id and a name that both constructors store as given,
 * null included. Equality compares id and name and requires the exact same runtime class.
 * Subclasses that add state extend equals and hashCode through super, as the list and schema types
 * do.
 */
package com.pb.spectrum.platform.server.config.api.dataflow;

import java.io.Serializable;
import java.util.Objects;

public abstract class FieldTypeDefinition implements Serializable {
    private String id;
    private String name;

    public FieldTypeDefinition() {
    }

    public FieldTypeDefinition(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        FieldTypeDefinition that = (FieldTypeDefinition) o;
        return Objects.equals(id, that.id) &&
                Objects.equals(name, that.name);
    }

    @Override
    public int hashCode() {
        return Objects.hash(id, name);
    }
}
