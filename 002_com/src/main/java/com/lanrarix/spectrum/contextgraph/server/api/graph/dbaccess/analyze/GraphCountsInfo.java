/*
 * Serializable summary of a graph's counts, which callers can change: total vertices and edges,
 * vertex counts keyed by label, and EdgeCountInfo entries keyed by string.
 * GraphDataSourceAnalyzer.getCountInfo returns this type.
 */
package com.lanrarix.spectrum.contextgraph.server.api.graph.dbaccess.analyze;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class GraphCountsInfo implements Serializable {
    /**
     * The totals are set apart from the maps and are not derived from them.
     */
    private long vertexCount;
    private long edgeCount;
    /**
     * Both maps start as empty HashMaps, so the getters return a usable map until a setter
     * replaces it, possibly with null. The getters hand out the live map, not a copy.
     */
    private Map<String, Long> vertexCountByLabel = new HashMap<>();
    private Map<String, EdgeCountInfo> edgeCountInfo = new HashMap<>();

    public long getVertexCount() {
        return vertexCount;
    }

    public void setVertexCount(long vertexCount) {
        this.vertexCount = vertexCount;
    }

    public long getEdgeCount() {
        return edgeCount;
    }

    public void setEdgeCount(long edgeCount) {
        this.edgeCount = edgeCount;
    }

    public Map<String, Long> getVertexCountByLabel() {
        return vertexCountByLabel;
    }

    public void setVertexCountByLabel(Map<String, Long> vertexCountByLabel) {
        this.vertexCountByLabel = vertexCountByLabel;
    }

    public Map<String, EdgeCountInfo> getEdgeCountInfo() {
        return edgeCountInfo;
    }

    public void setEdgeCountInfo(Map<String, EdgeCountInfo> edgeCountInfo) {
        this.edgeCountInfo = edgeCountInfo;
    }
}
