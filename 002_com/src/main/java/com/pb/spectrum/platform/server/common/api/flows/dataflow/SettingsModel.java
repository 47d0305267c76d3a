/*
 * Wraps one settings string, which is set only through the constructor. Equality and hash depend
 * on that string alone, so two models with null settings are equal.
 */
package com.pb.spectrum.platform.server.common.api.flows.dataflow;

import java.util.Objects;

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

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        SettingsModel that = (SettingsModel) o;
        return Objects.equals(settings, that.settings);
    }

    @Override
    public int hashCode() {
        return Objects.hash(settings);
    }
}
