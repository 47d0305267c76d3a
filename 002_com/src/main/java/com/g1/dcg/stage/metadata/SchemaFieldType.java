/*
 * Represents a field type whose value is a nested list of Field entries, added on top of what
 * FieldType holds. The copy constructor deep-copies each field, and equals and hashCode add the
 * list, in order, to the FieldType result. checkEquivalent first defers to FieldType, then
 * compares the lists regardless of order. It does this by sorting copies and pairing them up, the
 * same way Schema compares its fields.
 */
package com.g1.dcg.stage.metadata;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementWrapper;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "SchemaFieldType")
public class SchemaFieldType extends FieldType {

    private List<Field> fields = new ArrayList<>();

    public SchemaFieldType() {
        super();
    }

    /**
     * Only the name is carried over from the FieldType part; each nested Field is copied with its
     * own copy constructor.
     */
    public SchemaFieldType(final SchemaFieldType fieldType) {
        this.setName(fieldType.getName());
        this.fields = new ArrayList<>();
        for (final Field field : fieldType.fields) {
            final Field newField = new Field(field);
            this.fields.add(newField);
        }
    }

    /**
     * The given list is stored as it is, so the caller and this instance share it.
     */
    public SchemaFieldType(final String typeName, final ArrayList<Field> fields) {
        super(typeName);
        this.fields = fields;
    }

    public SchemaFieldType(final String name) {
        super(name);
    }

    @XmlElementWrapper(name = "fields")
    @XmlElement(name = "field")
    public List<Field> getFields() {
        return this.fields;
    }

    /**
     * A null argument leaves an empty list rather than null.
     */
    public void setFields(final ArrayList<Field> fields) {
        this.fields = new ArrayList<>();
        if (fields != null) {
            this.fields.addAll(fields);
        }
    }

    public SchemaFieldType addField(final Field field) {
        this.fields.add(field);
        return this;
    }

    @Override
    public boolean checkEquivalent(final FieldType fieldType) {
        boolean returnValue = true;
        // The FieldType part is checked first, then the exact class, so the cast below only runs
        // on a SchemaFieldType.
        if (!super.checkEquivalent(fieldType)) {
            returnValue = false;
        } else if (this.getClass() != fieldType.getClass()) {
            returnValue = false;
        } else {
            final SchemaFieldType that = (SchemaFieldType) fieldType;
            if (this.fields.size() == that.fields.size()) {
                final List<Field> sortedFields1 = new ArrayList<>(this.fields);
                final List<Field> sortedFields2 = new ArrayList<>(that.getFields());
                Collections.sort(sortedFields1);
                Collections.sort(sortedFields2);
                //call equivalence on each element of the list
                for (int x = 0; (x < sortedFields1.size()) && returnValue; x++) {
                    final Field f1 = sortedFields1.get(x);
                    final Field f2 = sortedFields2.get(x);
                    returnValue = f1.checkEquivalent(f2);
                }
            } else {
                returnValue = false;
            }
        }

        return returnValue;
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) return true;
        if ((o == null) || (this.getClass() != o.getClass())) return false;
        if (!super.equals(o)) return false;
        final SchemaFieldType that = (SchemaFieldType) o;
        return Objects.equals(this.fields, that.fields);
    }

    @Override
    public int hashCode() {
        return Objects.hash(super.hashCode(), this.fields);
    }

}
