/*
 * Serializable holder of a single activity location name, set by constructor or setter. It does
 * not override equals, so instances compare by identity.
 */
package com.pb.spectrum.platform.server.config.api.processflow;

import java.io.Serializable;

public class ActivityLocationMetadata implements Serializable {
    private String name;

    public ActivityLocationMetadata() {
    }

    public ActivityLocationMetadata(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
