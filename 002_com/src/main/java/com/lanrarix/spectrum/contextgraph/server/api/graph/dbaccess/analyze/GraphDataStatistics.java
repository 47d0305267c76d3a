package com.lanrarix.spectrum.contextgraph.server.api.graph.dbaccess.analyze;

public class GraphDataStatistics {
    private GraphDataStatisticsType graphDataStatisticsType;
    Object value;

    public GraphDataStatistics(GraphDataStatisticsType graphDataStatisticsType, Object value) {
        this.graphDataStatisticsType = graphDataStatisticsType;
        this.value = value;
    }

    public GraphDataStatisticsType getGraphDataStatisticsType() {
        return graphDataStatisticsType;
    }

    public Object getValue() {
        return value;
    }
}
