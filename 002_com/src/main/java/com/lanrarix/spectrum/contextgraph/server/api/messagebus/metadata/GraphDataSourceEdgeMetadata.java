/*
 * Serializable, immutable description of an edge type by its label plus source and target vertex
 * types; all three values are fixed at construction and read through getters. No equals or
 * hashCode is defined, so instances compare by identity.
 */
package com.lanrarix.spectrum.contextgraph.server.api.messagebus.metadata;

import java.io.Serializable;

public class GraphDataSourceEdgeMetadata implements Serializable {
    private final String edgeType;
    private final String sourceVertexType;
    private final String targetVertexType;

    public GraphDataSourceEdgeMetadata(String edgeType, String sourceVertexType, String targetVertexType) {
        this.edgeType = edgeType;
        this.sourceVertexType = sourceVertexType;
        this.targetVertexType = targetVertexType;
    }

    public String getEdgeType() {
        return edgeType;
    }

    public String getSourceVertexType() {
        return sourceVertexType;
    }

    public String getTargetVertexType() {
        return targetVertexType;
    }

}
