/*
 * Holds a single name, set only through the constructor, with equality and hash based on that name
 * alone. The no-arg form leaves the name null, and any two such instances are equal.
 */
package com.pb.spectrum.platform.server.common.api.flows.processflow;

import java.util.Objects;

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

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        ActivityLocationMetadataModel that = (ActivityLocationMetadataModel) o;
        return Objects.equals(name, that.name);
    }

    @Override
    public int hashCode() {
        return Objects.hash(name);
    }
}
