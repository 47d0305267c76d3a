/*
 * Tally of the vertices and edges removed by a delete, which callers can change.
 * GraphDataSourceContentProcessor returns it from deleteVertex and deleteEdge, and both counts
 * start at zero.
 */
package com.lanrarix.spectrum.contextgraph.server.api.graph.dbaccess.contentprocessing;

public class DeleteSummary {
    /**
     * The setters overwrite rather than add, so callers that collect several deletions must sum
     * the counts themselves.
     */
    private int numberOfVerticesDeleted = 0;
    private int numberOfEdgesDeleted = 0;

    public int getNumberOfVerticesDeleted() {
        return numberOfVerticesDeleted;
    }

    public void setNumberOfVerticesDeleted(int numberOfVerticesDeleted) {
        this.numberOfVerticesDeleted = numberOfVerticesDeleted;
    }

    public int getNumberOfEdgesDeleted() {
        return numberOfEdgesDeleted;
    }

    public void setNumberOfEdgesDeleted(int numberOfEdgesDeleted) {
        this.numberOfEdgesDeleted = numberOfEdgesDeleted;
    }
}
