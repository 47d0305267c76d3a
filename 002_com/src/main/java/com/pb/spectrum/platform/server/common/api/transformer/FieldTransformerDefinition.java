package com.pb.spectrum.platform.server.common.api.transformer;

import java.io.Serializable;

public class FieldTransformerDefinition implements Serializable {
    private String name;
    private String settings;

    public FieldTransformerDefinition() {
    }

    public FieldTransformerDefinition(String name, String settings) {
        this.name = name;
        this.settings = settings;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSettings() {
        return settings;
    }

    public void setSettings(String settings) {
        this.settings = settings;
    }
}
