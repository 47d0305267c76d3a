/*
 * Carries the inputs for a shortest-path query passed to GraphDataSourceAnalyzer.getShortestPaths.
 * The constructor sets all six fields and only getters are exposed, but the lists are stored as
 * passed, so changes to them stay visible.
 */
package com.lanrarix.spectrum.contextgraph.server.api.graph.dbaccess.analyze.shortestpath;

import java.io.Serializable;
import java.util.List;

public class ShortestPathParams implements Serializable {
    private String graphName;
    /**
     * The elements are typed as Object, so the kind of node identifier is left to the
     * implementation.
     */
    private List<Object> startingNodes;
    private List<String> edgeLabelFilters;
    private int maxPaths;
    private int maxPathLength;
    /**
     * No unit is fixed here for the timeout, and none of the limits, including maxPaths and
     * maxPathLength, is checked for range.
     */
    private long timeout;

    public ShortestPathParams(String graphName, List<Object> startingNodes, List<String> edgeLabelFilters, int maxPaths, int maxPathLength, long timeout) {

        this.graphName = graphName;
        this.startingNodes = startingNodes;
        this.edgeLabelFilters = edgeLabelFilters;
        this.maxPaths = maxPaths;
        this.maxPathLength = maxPathLength;
        this.timeout = timeout;

    }

    public String getGraphName() {
        return graphName;
    }

    public List<Object> getStartingNodes() {
        return startingNodes;
    }

    public List<String> getEdgeLabelFilters() {
        return edgeLabelFilters;
    }

    public int getMaxPaths() {
        return maxPaths;
    }

    public int getMaxPathLength() {
        return maxPathLength;
    }

    public long getTimeout() {
        return timeout;
    }
}
