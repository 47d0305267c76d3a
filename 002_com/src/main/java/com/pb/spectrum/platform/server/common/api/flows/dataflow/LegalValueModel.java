package com.pb.spectrum.platform.server.common.api.flows.dataflow;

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
}
