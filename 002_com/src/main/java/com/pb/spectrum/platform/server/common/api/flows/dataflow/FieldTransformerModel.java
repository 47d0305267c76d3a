/*
 * The base of field transformer settings, holding the transform type each subclass passes to this
 * constructor. XmlTransient keeps this class itself out of the JAXB mapping, so its subclasses
 * carry the XML binding.
 */
package com.pb.spectrum.platform.server.common.api.flows.dataflow;

import java.util.Objects;

import javax.xml.bind.annotation.XmlTransient;

@XmlTransient
public abstract class FieldTransformerModel {
    private String transformType;

    public FieldTransformerModel(String transformType) {
        this.transformType = transformType;
    }

    public String getTransformType() {
        return transformType;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // The getClass check makes two subclasses unequal even when their transform types match.
        if (o == null || getClass() != o.getClass()) return false;
        FieldTransformerModel that = (FieldTransformerModel) o;
        return Objects.equals(transformType, that.transformType);
    }

    @Override
    public int hashCode() {
        return Objects.hash(transformType);
    }
}
