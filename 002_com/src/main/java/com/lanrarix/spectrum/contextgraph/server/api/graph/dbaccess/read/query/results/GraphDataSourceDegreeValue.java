/*
 * Holds the two edge counts of a vertex and derives their total.
 */
package com.lanrarix.spectrum.contextgraph.server.api.graph.dbaccess.read.query.results;

import java.io.Serializable;

/**
 * The number of outgoing, incoming and all edges of a vertex.
 */
public class GraphDataSourceDegreeValue implements Serializable {
    private final long outDegree;
    private final long inDegree;

    public GraphDataSourceDegreeValue(long outDegree, long inDegree) {
        this.outDegree = outDegree;
        this.inDegree = inDegree;
    }

    public long getOutDegree() {
        return outDegree;
    }

    public long getInDegree() {
        return inDegree;
    }

    /**
     * Computed on each call, not stored; for example 3 outgoing and 2 incoming give 5.
     */
    public long getDegree() {
        return outDegree + inDegree;
    }
}
