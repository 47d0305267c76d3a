/*
 * One accepted value of an option, with its display label and label id. JAXB reads and writes the
 * fields directly because there are no setters.
 */
package com.g1.dcg.stage.metadata;

import java.io.Serializable;
import java.util.Objects;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * One of the values an option accepts, with its label.
 */
@XmlType(name = "LegalValue")
@XmlAccessorType(XmlAccessType.FIELD)
public class LegalValue implements Serializable {

    private String value;
    private String label;
    private String labelId;

    /**
     * Leaves all three fields null; JAXB fills them in through field access.
     */
    public LegalValue() {
        super();
    }

    public LegalValue(final String value, final String label, final String labelId) {
        this.value = value;
        this.label = label;
        this.labelId = labelId;
    }

    public String getValue() {
        return this.value;
    }

    public String getLabel() {
        return this.label;
    }

    public String getLabelId() {
        return this.labelId;
    }

    /**
     * Equal when value, label and label id all match, with nulls included. Option.checkEquivalent
     * compares legal-value lists through this method, so changing only a label makes two options
     * non-equivalent.
     */
    @Override
    public boolean equals(final Object o) {
        if (this == o) return true;
        if ((o == null) || (this.getClass() != o.getClass())) return false;
        final LegalValue that = (LegalValue) o;
        return Objects.equals(this.value, that.value) && Objects.equals(this.label, that.label) && Objects.equals(this.labelId, that.labelId);
    }

    @Override
    public int hashCode() {
        return Objects.hash(this.value, this.label, this.labelId);
    }
}
