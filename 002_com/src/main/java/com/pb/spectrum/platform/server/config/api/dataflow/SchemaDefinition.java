/*
 * Named, ordered list of field definitions used as a dataflow interface's schema. The field list
 * starts empty and is returned as stored. Equality needs the same runtime class, an equal name and
 * the same fields in the same order, so reordering fields makes two schemas unequal.
 */
package com.pb.spectrum.platform.server.config.api.dataflow;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class SchemaDefinition implements Serializable {
    private String name;
    private List<FieldDefinition> fields = new ArrayList<>();

    public SchemaDefinition() {
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<FieldDefinition> getFields() {
        return fields;
    }

    public void setFields(List<FieldDefinition> fields) {
        this.fields = fields;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        SchemaDefinition that = (SchemaDefinition) o;
        return Objects.equals(name, that.name) &&
                Objects.equals(fields, that.fields);
    }

    @Override
    public int hashCode() {
        return Objects.hash(name, fields);
    }
}
