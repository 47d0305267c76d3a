/*
 * Holds an edge count for one edge type, together with a list of finer count entries that are
 * added one at a time and kept in insertion order.
 */
package com.lanrarix.spectrum.contextgraph.server.api.graph.dbaccess.analyze;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class EdgeCountInfo implements Serializable {
    final private String edgeType;
    private long totalCount;
    /**
     * The list starts empty and is never replaced. The getter returns this same list, so adding
     * through the getter or through addEdgeInfoWithSourceAndTargetNode changes the object in the
     * same way.
     */
    final private List<EdgeCountInfoWithSourceAndTargetNode> edgeCountInfoWithSourceAndTargetNodeList = new ArrayList<>();

    public EdgeCountInfo(String edgeType, long count) {
        this.edgeType = edgeType;
        totalCount = count;
    }

    public long getTotalCount() {
        return totalCount;
    }

    /**
     * totalCount is set apart from the list, and nothing here keeps it equal to the sum of the
     * entries.
     */
    public void setTotalCount(long totalCount) {
        this.totalCount = totalCount;
    }

    public void addEdgeInfoWithSourceAndTargetNode(EdgeCountInfoWithSourceAndTargetNode  edgeCountInfoWithSourceAndTargetNode) {
        edgeCountInfoWithSourceAndTargetNodeList.add(edgeCountInfoWithSourceAndTargetNode);
    }

    public List<EdgeCountInfoWithSourceAndTargetNode> getEdgeInfoWithSourceAndTargetNodeList() {
        return edgeCountInfoWithSourceAndTargetNodeList;
    }

    public String getEdgeType() {
        return edgeType;
    }
}
