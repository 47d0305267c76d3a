/*
 * Holds one allowed value of an option, with its display label and label key. There are no
 * setters, so the constructor fixes all three fields, and the no-arg form leaves them null.
 * Equality and hash use all three, so two entries match only when value, label and labelId all
 * agree.
 */
package com.pb.spectrum.platform.server.common.api.flows.dataflow;

import java.util.Objects;

public class LegalValueModel {
    private String value;
    private String label;
    private String labelId;

    public LegalValueModel() {
    }

    public LegalValueModel(String value, String label, String labelId) {
        this.value = value;
        this.label = label;
        this.labelId = labelId;
    }

    public String getValue() {
        return value;
    }

    public String getLabel() {
        return label;
    }

    public String getLabelId() {
        return labelId;
    }

    /**
     * Objects.equals counts two nulls as equal, so two instances built with the no-arg constructor
     * are equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        LegalValueModel that = (LegalValueModel) o;
        return Objects.equals(value, that.value) &&
                Objects.equals(label, that.label) &&
                Objects.equals(labelId, that.labelId);
    }

    @Override
    public int hashCode() {
        return Objects.hash(value, label, labelId);
    }
}
