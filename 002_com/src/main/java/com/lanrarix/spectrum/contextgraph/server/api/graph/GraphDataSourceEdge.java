/*
 * Holds one edge of a graph data source. Five values are fixed at construction, and the caller
 * fills a property map afterwards through getEdgeProperties. An edge's identity is its edge type,
 * the type and id of both endpoints, and the optional STP_ID property, so equals and hashCode read
 * that property on every call.
 */
package com.lanrarix.spectrum.contextgraph.server.api.graph;

import com.lanrarix.spectrum.contextgraph.server.common.api.ContextGraphFieldsConstants;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

/**
 * An edge of a graph data source: its type, the type and id of its source and target vertices, and its properties;
 * an edge may have its own id in the property {@link ContextGraphFieldsConstants#STP_ID}.
 */
public class GraphDataSourceEdge implements Serializable {

    private final String edgeType;
    private final String sourceVertexType;
    private final Object sourceVertexId;
    private final String targetVertexType;
    private final Object targetVertexId;
    /**
     * Starts empty and is never replaced; getEdgeProperties hands out this map itself, so callers
     * add properties, STP_ID included, by writing into it.
     */
    private final Map<String, Object> edgeProperties = new HashMap<>();

    public GraphDataSourceEdge(String edgeType, String sourceVertexType, Object sourceVertexId, String targetVertexType, Object targetVertexId) {
        this.edgeType = edgeType;
        this.sourceVertexType = sourceVertexType;
        this.sourceVertexId = sourceVertexId;
        this.targetVertexType = targetVertexType;
        this.targetVertexId = targetVertexId;
    }

    public String getEdgeType() {
        return edgeType;
    }

    public String getSourceVertexType() {
        return sourceVertexType;
    }

    public Object getSourceVertexId() {
        return sourceVertexId;
    }

    public String getTargetVertexType() {
        return targetVertexType;
    }

    public Object getTargetVertexId() {
        return targetVertexId;
    }

    /**
     * A key mapped to null counts as absent, the same as a missing key.
     */
    public boolean containsEdgeIdField() {
        return edgeProperties.get(ContextGraphFieldsConstants.STP_ID) != null;
    }

    public Object getEdgeIdFieldValue() {
        return edgeProperties.get(ContextGraphFieldsConstants.STP_ID);
    }

    public Map<String, Object> getEdgeProperties() {
        return edgeProperties;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        GraphDataSourceEdge that = (GraphDataSourceEdge) o;
        // edgeType must be non-null here, while every other part, including a missing id, may be
        // null; two edges of the same type between the same vertices, both without STP_ID, are
        // equal.
        return edgeType.equals(that.edgeType) && Objects.equals(getEdgeIdFieldValue(), that.getEdgeIdFieldValue())
                && Objects.equals(sourceVertexType, that.sourceVertexType) && Objects.equals(sourceVertexId, that.sourceVertexId)
                && Objects.equals(targetVertexType, that.targetVertexType) && Objects.equals(targetVertexId, that.targetVertexId);
    }

    @Override
    public int hashCode() {
        // Changing STP_ID through getEdgeProperties after the edge is in a hash set or map changes
        // this value, and lookups for that entry then miss.
        return Objects.hash(edgeType, getEdgeIdFieldValue(), sourceVertexType, sourceVertexId, targetVertexType, targetVertexId);
    }
}
