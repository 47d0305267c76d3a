/*
 * Holds a service's name and a map of string attributes as a serializable bean.
 */
package com.pb.spectrum.platform.server.config.api.service;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class ServiceConfiguration implements Serializable {
    private String name;
    /**
     * Starts empty, and getAttributes returns this live map, so changes a caller makes alter the
     * configuration directly.
     */
    private Map<String, String> attributes = new HashMap<>();

    public ServiceConfiguration() {
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Map<String, String> getAttributes() {
        return attributes;
    }

    public void setAttributes(Map<String, String> attributes) {
        this.attributes = attributes;
    }
}
