package com.lanrarix.spectrum.contextgraph.server.api.graph;

/**
 * Direction of an edge, seen from a vertex.
 */
public enum Direction {
    /**
     * BOTH takes edges of either direction from the vertex.
     */
    OUTGOING, INCOMING, BOTH
}
