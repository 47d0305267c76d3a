/*
 * A field type for lists: it carries the list type's own name and an element type, which may
 * itself be a list.
 */
package com.g1.dcg.stage.metadata;

import java.util.Objects;

import javax.xml.bind.annotation.XmlType;

/**
 * A list of values of one field type.
 */
@XmlType(name = "ListFieldType")
public class ListFieldType extends FieldType {

    private FieldType fieldType;

    public ListFieldType() {
        super();
    }

    public ListFieldType(final String name, final FieldType fieldType) {
        super(name);
        this.fieldType = fieldType;
    }

    public FieldType getFieldType() {
        return this.fieldType;
    }

    public void setFieldType(final FieldType fieldType) {
        this.fieldType = fieldType;
    }

    /**
     * Requires the same name, exactly this class, and element types that are equivalent, checked
     * recursively. A null element type matches only null. The cast is reached only after the class
     * check passes.
     */
    @Override
    public boolean checkEquivalent(final FieldType fieldType) {
        if (!super.checkEquivalent(fieldType) || (this.getClass() != fieldType.getClass())) {
            return false;
        }
        final FieldType thatType = ((ListFieldType) fieldType).fieldType;
        return (this.fieldType == null) ? (thatType == null) : this.fieldType.checkEquivalent(thatType);
    }

    /**
     * The cast cannot fail, because super.equals has already returned false unless o has this
     * exact class.
     */
    @Override
    public boolean equals(final Object o) {
        return super.equals(o) && Objects.equals(this.fieldType, ((ListFieldType) o).fieldType);
    }

    @Override
    public int hashCode() {
        return Objects.hash(super.hashCode(), this.fieldType);
    }
}
