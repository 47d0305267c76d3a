/*
 * Tags a statistic value of unknown type with its GraphDataStatisticsType, so readers know how to
 * interpret the value.
 */
package com.lanrarix.spectrum.contextgraph.server.api.graph.dbaccess.analyze;

public class GraphDataStatistics implements java.io.Serializable {
    private GraphDataStatisticsType graphDataStatisticsType;
    /**
     * The field is package-private, not final, and typed as Object, so callers must cast it
     * according to the type tag.
     */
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
