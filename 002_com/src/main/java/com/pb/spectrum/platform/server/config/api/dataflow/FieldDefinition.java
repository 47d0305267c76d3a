/*
 * Serializable schema field: id, name, type and a required flag, which defaults to false. Equality
 * requires the same runtime class and matching values for all four fields. The type is compared
 * through FieldTypeDefinition.equals, so two fields whose types have the same id and name but
 * different subclasses are unequal.
 */
package com.pb.spectrum.platform.server.config.api.dataflow;

import java.io.Serializable;
import java.util.Objects;

public class FieldDefinition implements Serializable {
    private String id;
    private String name;
    /**
     * May be any FieldTypeDefinition subclass, such as a list or nested schema type; it is null
     * until set.
     */
    private FieldTypeDefinition type;
    private boolean required;

    public FieldDefinition() {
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

    public FieldTypeDefinition getType() {
        return type;
    }

    public void setType(FieldTypeDefinition type) {
        this.type = type;
    }

    public boolean isRequired() {
        return required;
    }

    public void setRequired(boolean required) {
        this.required = required;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        FieldDefinition that = (FieldDefinition) o;
        return required == that.required &&
                Objects.equals(id, that.id) &&
                Objects.equals(name, that.name) &&
                Objects.equals(type, that.type);
    }

    @Override
    public int hashCode() {
        return Objects.hash(id, name, type, required);
    }
}
