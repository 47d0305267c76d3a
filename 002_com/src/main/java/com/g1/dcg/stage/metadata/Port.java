/*
 * Holds a named, labelled port with an optional schema and two flags, optional and malformed, and
 * provides the three ways ports are compared. equals and hashCode use name, optional, malformed
 * and schema, but not label. checkEquivalent uses the same fields but compares schemas with
 * Schema.checkEquivalent rather than equals. compareTo orders by name alone, so callers can sort
 * port lists before pairing them up.
 */
package com.g1.dcg.stage.metadata;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "Port", propOrder = { "name", "label", "optional", "schema", "malformed" })
public class Port implements Serializable, Comparable<Port> {

    private String name;
    private String label;
    private boolean optional;
    private Schema schema;
    private boolean malformed;

    public Port() {
        super();
    }

    public Port(final String name, final String label, final Schema schema) {
        super();
        this.name = name;
        this.label = label;
        this.schema = schema;
    }

    // Copy constructor: the schema is duplicated through the Schema copy constructor, so later
    // edits to the copy's fields do not reach the source. A null source schema stays null.
    public Port(final Port port) {
        this.name = port.name;
        this.label = port.label;
        this.optional = port.optional;
        this.malformed = port.malformed;
        if (port.schema != null) {
            this.schema = new Schema(port.schema);
        }
    }

    public Port(final String name) {
        this.setName(name);
    }

    public String getName() {
        return this.name;
    }

    public void setName(final String name) {
        this.name = name;
    }

    public String getLabel() {
        return this.label;
    }

    public void setLabel(final String label) {
        this.label = label;
    }

    public boolean isOptional() {
        return this.optional;
    }

    public void setOptional(final boolean optional) {
        this.optional = optional;
    }

    public Schema getSchema() {
        return this.schema;
    }

    // Returns this so a schema can be set while a port is being built in one expression.
    public Port setSchema(final Schema schema) {
        this.schema = schema;
        return this;
    }

    @XmlElement
    public boolean isMalformed() {
        return this.malformed;
    }

    public void setMalformed(final boolean malformed) {
        this.malformed = malformed;
    }

    // Nulls sort lowest. A null argument makes this port greater, and a port with a null name
    // sorts before any named port. Two null names compare as 0; otherwise the names use String
    // ordering, so names null and "in" give -1.
    @Override
    public int compareTo(final Port that) {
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

    // Unlike equals, the label is ignored here. Schemas only need matching fields in any order,
    // and their schema names are not compared.
    public boolean checkEquivalent(final Port that) {
        if (this == that) return true;
        if (that == null) return false;

        if (this.optional != that.optional) return false;
        if (this.malformed != that.malformed) return false;
        if (this.name != null ? !this.name.equals(that.name) : that.name != null) return false;
        if (this.schema != null ? !this.schema.checkEquivalent(that.schema) : that.schema != null) return false;

        return true;
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) return true;
        if ((o == null) || (getClass() != o.getClass())) return false;

        final Port that = (Port) o;

        if (this.optional != that.optional) return false;
        if (this.malformed != that.malformed) return false;
        if (this.name != null ? !this.name.equals(that.name) : that.name != null) return false;
        if (this.schema != null ? !this.schema.equals(that.schema) : that.schema != null) return false;

        return true;
    }

    // Example: name null, optional true, malformed false and schema null start at 0. Then 31*0+1 =
    // 1, then 31*1+0 = 31, then 31*31+0 = 961.
    @Override
    public int hashCode() {
        int result = (this.name != null ? this.name.hashCode() : 0);
        result = (31 * result) + (this.optional ? 1 : 0);
        result = (31 * result) + (this.malformed ? 1 : 0);
        result = (31 * result) + (this.schema != null ? this.schema.hashCode() : 0);
        return result;
    }
}
