/*
 * Abstract, serializable description of a dataflow interface: an id, a label, a schema of fields
 * and a string property map. Schema and properties start as empty instances, so a newly built
 * object returns non-null values until a setter replaces them, possibly with null. Equality and
 * hash code cover all four fields and require the exact same runtime class.
 */
package com.pb.spectrum.platform.server.config.api.dataflow;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public abstract class DataflowInterfaceDefinition implements Serializable {
    private String id;
    private String label;
    private SchemaDefinition schema = new SchemaDefinition();
    private Map<String, String> properties = new HashMap<>();

    public DataflowInterfaceDefinition() {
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

    public SchemaDefinition getSchema() {
        return schema;
    }

    public void setSchema(SchemaDefinition schema) {
        this.schema = schema;
    }

    /**
     * Returns the stored map itself, so a caller's changes alter this definition and its hash
     * code.
     */
    public Map<String, String> getProperties() {
        return properties;
    }

    public void setProperties(Map<String, String> properties) {
        this.properties = properties;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        DataflowInterfaceDefinition that = (DataflowInterfaceDefinition) o;
        return Objects.equals(id, that.id) &&
                Objects.equals(label, that.label) &&
                Objects.equals(schema, that.schema) &&
                Objects.equals(properties, that.properties);
    }

    @Override
    public int hashCode() {
        return Objects.hash(id, label, schema, properties);
    }
}
