/*
 * The base of a dataflow interface: id, label, a map of string properties and a schema. The map
 * and schema start out as new empty instances, so their getters return non-null values until a
 * setter replaces them, and the setters store the given objects as they are.
 */
package com.pb.spectrum.platform.server.common.api.flows.dataflow;

import java.util.HashMap;
import java.util.Map;

public abstract class InterfaceModel {
    private String id;
    private String label;
    private Map<String, String> properties = new HashMap<>();
    private SchemaModel schema = new SchemaModel();

    public InterfaceModel() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public Map<String, String> getProperties() {
        return properties;
    }

    public void setProperties(Map<String, String> properties) {
        this.properties = properties;
    }

    public SchemaModel getSchema() {
        return schema;
    }

    public void setSchema(SchemaModel schema) {
        this.schema = schema;
    }
}
