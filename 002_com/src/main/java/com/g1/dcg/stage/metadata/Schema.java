/*
 * Describes a record layout as a name, "Row" unless set, plus an ordered list of Field entries,
 * and answers lookups by field name. equals and hashCode depend on the name and on the list in
 * order. checkEquivalent ignores the name and compares the fields after sorting both lists by
 * Field's natural ordering. That lets ports and stage interfaces match schemas whose fields appear
 * in a different order.
 */
package com.g1.dcg.stage.metadata;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementWrapper;
import javax.xml.bind.annotation.XmlTransient;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "Schema", propOrder = { "name", "fields" })
public class Schema implements Serializable {

    public static final String DEFAULT_SCHEMA_NAME = "Row";

    private String name = DEFAULT_SCHEMA_NAME;
    private List<Field> fields = new ArrayList<>();

    public Schema() {
        super();
    }

    // Deep copy: each Field is duplicated through its own copy constructor. If the source list
    // were null, this instance keeps the empty list from the field initializer.
    public Schema(final Schema schema) {
        assert schema != null;
        this.name = schema.name;

        if (schema.fields != null) {
            this.fields = new ArrayList<>();
            for (final Field field : schema.fields) {
                this.fields.add(new Field(field));
            }
        }
    }

    public Schema(final String name) {
        this.setName(name);
    }

    public String getName() {
        return this.name;
    }

    public void setName(final String name) {
        this.name = name;
    }

    @XmlElementWrapper(name = "fields")
    @XmlElement(name = "field")
    public List<Field> getFields() {
        return this.fields;
    }

    // Copies the given elements into a new list, so later changes to the caller's list are not
    // seen here. A null argument yields an empty list.
    public void setFields(final List<Field> fields) {
        this.fields = new ArrayList<>();
        if (fields != null) {
            this.fields.addAll(fields);
        }
    }

    // Built fresh on every call, so duplicate names collapse into one entry and changes to the
    // returned set do not touch the schema. It is left out of XML binding.
    @XmlTransient
    public Set<String> getFieldNames() {
        final Set<String> fieldNames = new HashSet<>();
        for (final Field field : this.fields) {
            fieldNames.add(field.getName());
        }
        return fieldNames;
    }

    public Schema addField(final Field field) {
        this.fields.add(field);
        return this;
    }

    public boolean hasField(final String name) {
        return this.getField(name) != null;
    }

    // Linear scan that returns the first field with that name, or null if there is none. With
    // assertions enabled, a null name fails the assert.
    private Field getField(final String name) {
        assert name != null;
        for (final Field field : this.fields) {
            if (name.equals(field.getName())) {
                return field;
            }
        }
        return null;
    }

    public boolean checkEquivalent(final Schema that) {
        if (that == null) {
            return false;
        }
        boolean returnValue = true;
        //call equivalence on each element of the list
        if (this.fields.size() == that.fields.size()) {
            //create sorted lists for comparison
            final List<Field> sortedFields1 = new ArrayList<>(this.fields);
            // Copies are sorted so the schema's own order is left untouched; the sort relies on
            // Field being Comparable. Pairing the copies index by index makes the result
            // independent of the original order. The loop stops at the first pair that is not
            // equivalent.
            final List<Field> sortedFields2 = new ArrayList<>(that.getFields());
            Collections.sort(sortedFields1);
            Collections.sort(sortedFields2);
            for (int x = 0; ((x < sortedFields1.size()) && returnValue); x++) {
                final Field f1 = sortedFields1.get(x);
                final Field f2 = sortedFields2.get(x);
                returnValue = f1.checkEquivalent(f2);
            }

        } else {
            returnValue = false;
        }

        return returnValue;
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) return true;
        if ((o == null) || (getClass() != o.getClass())) return false;
        final Schema schema = (Schema) o;
        return Objects.equals(this.name, schema.name) && Objects.equals(this.fields, schema.fields);
    }

    @Override
    public int hashCode() {
        return Objects.hash(this.name, this.fields);
    }
}
