/*
 * Names a field's type. It is the base of the concrete, list and schema kinds, which JAXB resolves
 * through XmlSeeAlso.
 */
package com.g1.dcg.stage.metadata;

import java.io.Serializable;
import java.util.Objects;

import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "FieldType")
@XmlSeeAlso({ ConcreteFieldType.class, ListFieldType.class, SchemaFieldType.class })
public class FieldType implements Serializable {

    private String name;

    public FieldType() {
        super();
    }

    public FieldType(final String name) {
        this.name = name;
    }

    public String getName() {
        return this.name;
    }

    public void setName(final String name) {
        this.name = name;
    }

    // Compares names only and ignores class. ConcreteFieldType and ListFieldType narrow this by
    // adding an exact class check.
    public boolean checkEquivalent(final FieldType fieldType) {
        return (fieldType != null) && Objects.equals(this.name, fieldType.getName());
    }

    // Requires the exact same class, so a FieldType and a ConcreteFieldType with the same name are
    // not equal.
    @Override
    public boolean equals(final Object o) {
        if (this == o) return true;
        if ((o == null) || (this.getClass() != o.getClass())) return false;
        final FieldType that = (FieldType) o;
        return Objects.equals(this.name, that.name);
    }

    @Override
    public int hashCode() {
        return Objects.hash(this.name);
    }
}
