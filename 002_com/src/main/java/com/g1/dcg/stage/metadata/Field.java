/*
 * Describes a named field and its type. The type defaults to a ConcreteFieldType named "string".
 * The copy constructor rebuilds the whole type tree. checkEquivalent compares types by their own
 * equivalence rules, equals uses exact equality, and compareTo orders by name alone.
 */
package com.g1.dcg.stage.metadata;

import java.io.Serializable;
import java.util.Objects;

import javax.xml.bind.annotation.XmlType;

@XmlType(name = "Field", propOrder = { "name", "type" })
public class Field implements Comparable<Field>, Serializable {

    public static final String DEFAULT_TYPE_NAME = "string";

    private String name;
    // Every constructor starts with its own default type, even the name-only one. The copy
    // constructor then replaces it.
    private FieldType type = createDefaultType();

    public Field() {
        super();
    }

    public Field(final Field field) {
        this.name = field.name;
        this.type = copy(field.type);
    }

    public Field(final String name) {
        this.name = name;
    }

    public static FieldType createDefaultType() {
        return new ConcreteFieldType(DEFAULT_TYPE_NAME);
    }

    // Rebuilds the type according to its runtime class and recurses into a list's element type.
    // For example, a ListFieldType "list" of ConcreteFieldType "string" becomes a new
    // ListFieldType holding a new ConcreteFieldType. Any other type becomes a plain FieldType of
    // the same name, and null stays null.
    private static FieldType copy(final FieldType type) {
        if (type instanceof SchemaFieldType) {
            return new SchemaFieldType((SchemaFieldType) type);
        } else if (type instanceof ListFieldType) {
            return new ListFieldType(type.getName(), copy(((ListFieldType) type).getFieldType()));
        } else if (type instanceof ConcreteFieldType) {
            return new ConcreteFieldType(type.getName());
        }
        return (type == null) ? null : new FieldType(type.getName());
    }

    public String getName() {
        return this.name;
    }

    public void setName(final String name) {
        this.name = name;
    }

    public FieldType getType() {
        return this.type;
    }

    public void setType(final FieldType type) {
        this.type = type;
    }

    public boolean checkEquivalent(final Field that) {
        if (that == null) {
            return false;
        }
        // A null type matches only a null type; otherwise the type's own checkEquivalent decides.
        return Objects.equals(this.name, that.name)
                && ((this.type == null) ? (that.type == null) : this.type.checkEquivalent(that.type));
    }

    // Orders by name only, with null names first, and returns 1 for a null argument. The type is
    // ignored, so two fields with the same name compare as 0 even when their types differ.
    @Override
    public int compareTo(final Field that) {
        if (that == null) {
            return 1;
        }
        if (this.name != null) {
            if (that.getName() == null) {
                return 1;
            }
            return this.name.compareTo(that.getName());
        } else {
            if (that.getName() == null) {
                return 0;
            }
            return -1;
        }
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) return true;
        if ((o == null) || (this.getClass() != o.getClass())) return false;
        final Field field = (Field) o;
        return Objects.equals(this.name, field.name) && Objects.equals(this.type, field.type);
    }

    @Override
    public int hashCode() {
        return Objects.hash(this.name, this.type);
    }
}
