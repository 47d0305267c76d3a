/*
 * Serializable carrier of job options passed from the API to the job executor. Jackson reads and
 * writes only the annotated fields, because getter and setter detection is switched off, so the
 * accessors below can reshape data without changing the JSON. Plain options, dataflow options,
 * per-stage stream locations and schema locations live in maps that start empty. Notification
 * addresses start null.
 */
package com.pb.spectrum.platform.server.runtime.executors.api.job;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonTypeName;

import java.io.Serializable;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * <p/>
 * :description Contains options that are passed from API to job executor.
 * 
 *
 */
@JsonTypeName("jobOptions")
@JsonAutoDetect(getterVisibility = JsonAutoDetect.Visibility.NONE, setterVisibility = JsonAutoDetect.Visibility.NONE)
public class JobOptions implements Serializable {

    @JsonProperty
    private Map<String, String> optionsMap = new HashMap<String, String>();

    @JsonProperty
    private Map<String, StreamLocation> locationsMap = new HashMap<String, StreamLocation>();

    @JsonProperty
    private Map<String, StreamLocation> locationsSchemaMap = new HashMap<String, StreamLocation>();

    @JsonProperty
    private Map<String, String> dataflowOptions = new HashMap<String, String>();

    @JsonProperty
    private List<String> notificationAddresses;

    /**
     * Returns the live key view of the map, so removing a name from the returned set also removes
     * that option.
     */
    public Set<String> getOptionNames() {
        return optionsMap.keySet();
    }

    public void setOption(String name, String value) {
        optionsMap.put(name, value);
    }

    public String getOption(String name) {
        return optionsMap.get(name);
    }

    /**
     * Putting an existing name again overwrites the earlier value.
     */
    public void setDataflowOption(String name, String value) {
        dataflowOptions.put(name, value);
    }

    public String getDataflowOption(String name) {
        return dataflowOptions.get(name);
    }

    /**
     * Copies the given entries into a fresh map, so later changes to the caller's map don't show
     * up here; a null argument leaves an empty map.
     */
    public void setDataflowOptions(Map<String, String> options) {
        dataflowOptions = new HashMap<String, String>();
        if (options != null) {
            dataflowOptions.putAll(options);
        }
    }

    /**
     * Returns a read-only view of the current map. It reflects later setDataflowOption calls, but
     * any attempt to modify it throws UnsupportedOperationException.
     */
    public Map<String, String> getDataflowOptions() {
        return Collections.unmodifiableMap(dataflowOptions);
    }

    /**
     * Holds one location per stage name; adding another location for the same stage replaces the
     * earlier one.
     */
    public void addLocation(String stageName, StreamLocation location) {
        locationsMap.put(stageName, location);
    }

    public void addLocationSchema(String stageName, StreamLocation location) {
        locationsSchemaMap.put(stageName, location);
    }

    public StreamLocation getLocation(String stageName) {
        return locationsMap.get(stageName);
    }

    /**
     * Returns null in two cases: when no schema location was added for the stage, and when the map
     * itself is null.
     */
    public StreamLocation getLocationSchema(String stageName) {
        return locationsSchemaMap == null ? null : locationsSchemaMap.get(stageName);
    }

    public Set<String> getLocationNames() {
        return locationsMap.keySet();
    }

    public Set<String> getLocationSchemaNames() {
        return locationsSchemaMap.keySet();
    }

    public List<String> getNotificationAddresses() {
        return notificationAddresses;
    }

    /**
     * Stores the caller's list itself, not a copy, so later changes the caller makes to that list
     * show up here.
     */
    public void setNotificationAddresses(List<String> addresses) {
        this.notificationAddresses = addresses;
    }

    @Override
    public String toString() {
        return "JobOptions [optionsMap=" + optionsMap + ", locationsMap=" + locationsMap + ", locationsSchemaMap=" +
                locationsSchemaMap + ", dataflowOptions=" + dataflowOptions + ", notificationAddresses=" +
                notificationAddresses + "]";
    }

}
