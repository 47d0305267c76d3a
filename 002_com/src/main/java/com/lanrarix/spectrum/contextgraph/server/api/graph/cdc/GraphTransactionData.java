/*
 * Gathers everything one committed graph transaction changed: the graph name, transaction id and
 * commit time, then added, modified and deleted vertices and edges in separate lists. Additions
 * and deletions hold whole vertices or edges, while modifications hold change records that also
 * carry per-property previous and current values. Every field is a plain bean property with no
 * defaults or checks, so any list may be null when its setter was never called.
 */
package com.lanrarix.spectrum.contextgraph.server.api.graph.cdc;

import com.lanrarix.spectrum.contextgraph.server.api.graph.GraphDataSourceEdge;
import com.lanrarix.spectrum.contextgraph.server.api.graph.GraphDataSourceVertex;

import java.io.Serializable;
import java.util.List;

public class GraphTransactionData implements Serializable {

    private String graphName;
    /**
     * Primitive long, so it reads 0 rather than null when never set.
     */
    private long transactionId;
    /**
     * Also 0 when unset; no unit is enforced here.
     */
    private long transactionCommittedTime;
    private List<GraphDataSourceVertex> addedVertices;
    private List<GraphDataSourceEdge> addedEdges;
    /**
     * Modified entries use change records instead of bare vertices, so property diffs travel with
     * the vertex.
     */
    private List<GraphDataSourceVertexChange> modifiedVertices;
    private List<GraphDataSourceEdgeChange> modifiedEdges;
    private List<GraphDataSourceVertex> deletedVertices;
    private List<GraphDataSourceEdge> deletedEdges;

    public String getGraphName() {
        return graphName;
    }

    public void setGraphName(String graphName) {
        this.graphName = graphName;
    }

    public long getTransactionId() {
        return transactionId;
    }

    public void setTransactionId(long transactionId) {
        this.transactionId = transactionId;
    }

    public long getTransactionCommittedTime() {
        return transactionCommittedTime;
    }

    public void setTransactionCommittedTime(long transactionCommittedTime) {
        this.transactionCommittedTime = transactionCommittedTime;
    }

    /**
     * Returns the stored list itself, not a copy, and null if never set.
     */
    public List<GraphDataSourceVertex> getAddedVertices() {
        return addedVertices;
    }

    public void setAddedVertices(List<GraphDataSourceVertex> addedVertices) {
        this.addedVertices = addedVertices;
    }

    public List<GraphDataSourceEdge> getAddedEdges() {
        return addedEdges;
    }

    public void setAddedEdges(List<GraphDataSourceEdge> addedEdges) {
        this.addedEdges = addedEdges;
    }

    public List<GraphDataSourceVertexChange> getModifiedVertices() {
        return modifiedVertices;
    }

    public void setModifiedVertices(List<GraphDataSourceVertexChange> modifiedVertices) {
        this.modifiedVertices = modifiedVertices;
    }

    public List<GraphDataSourceEdgeChange> getModifiedEdges() {
        return modifiedEdges;
    }

    public void setModifiedEdges(List<GraphDataSourceEdgeChange> modifiedEdges) {
        this.modifiedEdges = modifiedEdges;
    }

    public List<GraphDataSourceVertex> getDeletedVertices() {
        return deletedVertices;
    }

    public void setDeletedVertices(List<GraphDataSourceVertex> deletedVertices) {
        this.deletedVertices = deletedVertices;
    }

    public List<GraphDataSourceEdge> getDeletedEdges() {
        return deletedEdges;
    }

    public void setDeletedEdges(List<GraphDataSourceEdge> deletedEdges) {
        this.deletedEdges = deletedEdges;
    }
}
