/*
 * Field type for a list whose elements have another field type, which may itself be a list. The
 * id-and-type constructor passes a null name to the base. Equality requires the base id and name
 * to match and the element types to be equal, compared recursively.
 */
package com.pb.spectrum.platform.server.config.api.dataflow;

import java.util.Objects;

public class ListFieldTypeDefinition extends FieldTypeDefinition {
    private FieldTypeDefinition type;

    public ListFieldTypeDefinition() {
    }

    public ListFieldTypeDefinition(String id, FieldTypeDefinition type) {
        super(id, null);
        this.type = type;
    }

    public FieldTypeDefinition getType() {
        return type;
    }

    public void setType(FieldTypeDefinition type) {
        this.type = type;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        if (!super.equals(o)) return false;
        ListFieldTypeDefinition that = (ListFieldTypeDefinition) o;
        return Objects.equals(type, that.type);
    }

    @Override
    public int hashCode() {
        return Objects.hash(super.hashCode(), type);
    }
}
