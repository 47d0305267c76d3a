package com.pb.spectrum.platform.server.common.api.flows.processflow;

public class ActivityLocationMetadataModel {
    private String name;

    public ActivityLocationMetadataModel() {
    }

    public ActivityLocationMetadataModel(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
