/*
 * Collects stream locations by name so they can be sent to the process flow executor as JSON. With
 * getter and setter detection off, the annotated map is the only thing serialized.
 */
package com.pb.spectrum.platform.server.runtime.executors.api.pflow;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonTypeName;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * <p/>
 * :description Contains settings that are passed from API to process flow executor.
 *
 */
@JsonTypeName("processflowSettings")
@JsonAutoDetect(getterVisibility = JsonAutoDetect.Visibility.NONE, setterVisibility = JsonAutoDetect.Visibility.NONE)
public class ProcessflowSettings implements Serializable {

    @JsonProperty
    private Map<String, StreamLocation> locationsMap = new HashMap<String, StreamLocation>();

    public void addLocation(String name, StreamLocation location) {
        // A repeated name replaces the earlier location, because HashMap.put keeps one entry per
        // key, and a null name is accepted as a key.
        locationsMap.put(name, location);
    }
}
