package com.lanrarix.spectrum.contextgraph.server.api.graph;

import com.lanrarix.spectrum.contextgraph.server.api.messagebus.metadata.GraphDataSourceEdgeMetadata;

/**
 * An edge type together with the types of its source and target vertices.
 */
public class GraphDataSourceEdgeType extends GraphDataSourceEdgeMetadata {

    /**
     * Adds no state; all three names go to the metadata superclass.
     */
    public GraphDataSourceEdgeType(String edgeType, String sourceVertexType, String targetVertexType) {
        super(edgeType, sourceVertexType, targetVertexType);
    }
}
