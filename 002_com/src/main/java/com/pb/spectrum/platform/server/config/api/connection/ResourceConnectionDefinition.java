/*
 * Holds a saved resource connection: its id, name, read-only flag, type and an ordered list of
 * option name/value pairs. The securable type and permissions are set afterwards. Every
 * constructor ends in the full one, which leaves the id null unless it is given.
 */
package com.pb.spectrum.platform.server.config.api.connection;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.pb.spectrum.api.metadata.connection.ResourceConnectionType;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * A resource connection saved on the server: its name, its type and its options (e.g. the url of an FTP server).
 */
public class ResourceConnectionDefinition implements Serializable {

    private String id;
    private String name;
    private Boolean readOnly;
    private ResourceConnectionType resourceConnectionType;
    /**
     * Being a list, it keeps the order in which options were added and can hold the same name
     * twice.
     */
    private List<OptionValue> options;
    private ResourceConnectionSecurableType securableType;
    /**
     * Null until setPermissions is called; no constructor sets this field or the securable type.
     */
    private Integer permissions;

    public ResourceConnectionDefinition() {
    }

    /**
     * Chains to the list constructor with a fresh list, then adds one OptionValue per map entry in
     * the map's iteration order. For example, {"port": "21"} gives one option named port with the
     * value 21. A null map throws NullPointerException after the other fields are already set.
     */
    public ResourceConnectionDefinition(String name, boolean readOnly, ResourceConnectionType resourceConnectionType,
            Map<String, String> options) {
        this(name, readOnly, resourceConnectionType, new ArrayList<OptionValue>());
        for (Map.Entry<String, String> entry : options.entrySet()) {
            this.options.add(new OptionValue(entry.getKey(), entry.getValue()));
        }
    }

    /**
     * Keeps the given list as passed, not a copy, so later changes to it show here; the id stays
     * null.
     */
    public ResourceConnectionDefinition(String name, Boolean readOnly, ResourceConnectionType resourceConnectionType,
            List<OptionValue> options) {
        this(null, name, readOnly, resourceConnectionType, options);
    }

    public ResourceConnectionDefinition(String id, String name, Boolean readOnly,
            ResourceConnectionType resourceConnectionType, List<OptionValue> options) {
        this.id = id;
        this.name = name;
        this.readOnly = readOnly;
        this.resourceConnectionType = resourceConnectionType;
        this.options = options;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public Boolean getReadOnly() {
        return readOnly;
    }

    public ResourceConnectionType getResourceConnectionType() {
        return resourceConnectionType;
    }

    public List<OptionValue> getOptions() {
        return options;
    }

    public void setOptions(List<OptionValue> options) {
        this.options = options;
    }

    public ResourceConnectionSecurableType getSecurableType() {
        return securableType;
    }

    public void setSecurableType(ResourceConnectionSecurableType securableType) {
        this.securableType = securableType;
    }

    public Integer getPermissions() {
        return permissions;
    }

    public void setPermissions(Integer permissions) {
        this.permissions = permissions;
    }

    /**
     * One named option of a connection.
     */
    public static class OptionValue implements Serializable {
        private final String name;
        private final String value;

        /**
         * Lets Jackson build this immutable pair from the "name" and "value" JSON properties,
         * since the class has no no-arg constructor or setters.
         */
        @JsonCreator
        public OptionValue(@JsonProperty("name") String name, @JsonProperty("value") String value) {
            this.name = name;
            this.value = value;
        }

        public String getName() {
            return name;
        }

        public String getValue() {
            return value;
        }
    }
}
