package com.pb.spectrum.platform.server.common.api.flows.dataflow;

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
}
