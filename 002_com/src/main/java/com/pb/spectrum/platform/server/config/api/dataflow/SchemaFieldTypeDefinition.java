/*
 * Field type whose values are records with their own fields, letting schemas nest. Unlike
 * SchemaDefinition, its field list starts null with the no-argument constructor, and the
 * three-argument constructor stores the given list as is. Equality adds the order-sensitive field
 * list to the base id and name check.
 */
package com.pb.spectrum.platform.server.config.api.dataflow;

import java.util.List;
import java.util.Objects;

public class SchemaFieldTypeDefinition extends FieldTypeDefinition {
    private List<FieldDefinition> fields;

    public SchemaFieldTypeDefinition() {
    }

    public SchemaFieldTypeDefinition(String id, String name, List<FieldDefinition> fields) {
        super(id, name);
        this.fields = fields;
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
        if (!super.equals(o)) return false;
        SchemaFieldTypeDefinition that = (SchemaFieldTypeDefinition) o;
        return Objects.equals(fields, that.fields);
    }

    @Override
    public int hashCode() {
        return Objects.hash(super.hashCode(), fields);
    }
}
