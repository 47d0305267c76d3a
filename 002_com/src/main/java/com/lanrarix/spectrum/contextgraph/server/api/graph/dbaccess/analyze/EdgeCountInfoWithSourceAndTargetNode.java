/*
 * Pairs a GraphDataSourceEdgeType with a long count in a serializable value that cannot be
 * changed, and EdgeCountInfo keeps a list of these.
 */
package com.lanrarix.spectrum.contextgraph.server.api.graph.dbaccess.analyze;

import com.lanrarix.spectrum.contextgraph.server.api.graph.GraphDataSourceEdgeType;

import java.io.Serializable;

public class EdgeCountInfoWithSourceAndTargetNode implements Serializable {
    final private GraphDataSourceEdgeType graphDataSourceEdgeType;
    /**
     * The count is fixed at construction, and no check rejects negative values.
     */
    final private long count;

    public EdgeCountInfoWithSourceAndTargetNode(GraphDataSourceEdgeType graphDataSourceEdgeType, long count) {
        this.graphDataSourceEdgeType = graphDataSourceEdgeType;
        this.count = count;
    }

    public GraphDataSourceEdgeType getGraphDataSourceEdgeType() {
        return graphDataSourceEdgeType;
    }

    public long getCount() {
        return count;
    }
}
