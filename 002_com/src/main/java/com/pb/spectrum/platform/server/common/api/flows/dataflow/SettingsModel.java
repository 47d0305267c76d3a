package com.pb.spectrum.platform.server.common.api.flows.dataflow;

public class SettingsModel {
    private String settings;

    public SettingsModel() {
    }

    public SettingsModel(String settings) {
        this.settings = settings;
    }

    public String getSettings() {
        return settings;
    }
}
