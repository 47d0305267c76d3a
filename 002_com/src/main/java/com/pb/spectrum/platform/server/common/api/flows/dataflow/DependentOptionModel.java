package com.pb.spectrum.platform.server.common.api.flows.dataflow;

public class DependentOptionModel {
    private String name;
    private String enabledValue = "Y";

    public DependentOptionModel() {
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getEnabledValue() {
        return enabledValue;
    }

    public void setEnabledValue(String enabledValue) {
        this.enabledValue = enabledValue;
    }
}
