/*
 * Serializable pair of a transformer name and its settings string, both mutable through setters.
 * Equality and hash use both fields, with nulls counting as equal. Changing either field while the
 * object is a hash set member or map key means later lookups of it can fail.
 */
package com.pb.spectrum.platform.server.common.api.transformer;

import java.io.Serializable;
import java.util.Objects;

public class FieldTransformerDefinition implements Serializable {
    private String name;
    /**
     * Held as one opaque string; nothing here parses or checks it.
     */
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

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        FieldTransformerDefinition that = (FieldTransformerDefinition) o;
        return Objects.equals(name, that.name) &&
                Objects.equals(settings, that.settings);
    }

    @Override
    public int hashCode() {
        return Objects.hash(name, settings);
    }
}
