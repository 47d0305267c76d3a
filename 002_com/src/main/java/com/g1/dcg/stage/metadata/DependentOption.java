/*
 * Pairs an option name with the value that enables another option, as a serializable JAXB bean
 * with value equality.
 */
package com.g1.dcg.stage.metadata;

import java.io.Serializable;
import java.util.Objects;

import javax.xml.bind.annotation.XmlType;

/**
 * The option (and its value) that enables another option.
 */
@XmlType(name = "DependentOption")
public class DependentOption implements Serializable {

    private String name;
    private String enabledValue;

    public String getName() {
        return this.name;
    }

    public void setName(final String name) {
        this.name = name;
    }

    public String getEnabledValue() {
        return this.enabledValue;
    }

    public void setEnabledValue(final String enabledValue) {
        this.enabledValue = enabledValue;
    }

    /**
     * Equal when both name and enabled value match, with two nulls counting as a match. Classes
     * must match exactly, so no subclass instance is ever equal to a plain DependentOption.
     */
    @Override
    public boolean equals(final Object o) {
        if (this == o) return true;
        if ((o == null) || (this.getClass() != o.getClass())) return false;
        final DependentOption that = (DependentOption) o;
        return Objects.equals(this.name, that.name) && Objects.equals(this.enabledValue, that.enabledValue);
    }

    /**
     * Hashes the same two fields that equals compares.
     */
    @Override
    public int hashCode() {
        return Objects.hash(this.name, this.enabledValue);
    }
}
