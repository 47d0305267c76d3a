/*
 * Holds one vertex of a graph data source, checked at construction to have a type and a non-null
 * STP_ID property; equality, hashing and the text form all rest on that type and id.
 */
package com.lanrarix.spectrum.contextgraph.server.api.graph;

import com.lanrarix.spectrum.contextgraph.server.api.graph.dbaccess.GraphDataSourceAccessException;
import com.lanrarix.spectrum.contextgraph.server.common.api.ContextGraphFieldsConstants;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

/**
 * A vertex of a graph data source: its type and properties; the property {@link ContextGraphFieldsConstants#STP_ID} identifies it.
 */
public class GraphDataSourceVertex implements Serializable {

    private final String vertexType;
    private final Map<String, Object> properties;

    public GraphDataSourceVertex(String vertexType, Map<String, Object> properties) throws GraphDataSourceAccessException {
        if (vertexType == null || properties == null || properties.get(ContextGraphFieldsConstants.STP_ID) == null) {
            throw new GraphDataSourceAccessException("A vertex needs a type and a value for " + ContextGraphFieldsConstants.STP_ID + ": " + vertexType + " " + properties);
        }
        this.vertexType = vertexType;
        // Copies the map, so later changes to the caller's map don't reach the vertex;
        // getProperties returns this copy itself, and changing STP_ID through it changes equals
        // and hashCode.
        this.properties = new HashMap<>(properties);
    }

    public String getVertexType() {
        return vertexType;
    }

    public Object getVertexIdFieldValue() {
        return properties.get(ContextGraphFieldsConstants.STP_ID);
    }

    public Map<String, Object> getProperties() {
        return properties;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        GraphDataSourceVertex that = (GraphDataSourceVertex) o;
        // Neither value can be null here unless STP_ID was removed through getProperties, because
        // the constructor rejects both.
        return vertexType.equals(that.vertexType) && getVertexIdFieldValue().equals(that.getVertexIdFieldValue());
    }

    @Override
    public int hashCode() {
        // Agrees with equals: the same type and id always give the same hash.
        return Objects.hash(vertexType, getVertexIdFieldValue());
    }

    @Override
    public String toString() {
        return vertexType + ContextGraphFieldsConstants.STP_ID_SEPARATOR + getVertexIdFieldValue();
    }
}
