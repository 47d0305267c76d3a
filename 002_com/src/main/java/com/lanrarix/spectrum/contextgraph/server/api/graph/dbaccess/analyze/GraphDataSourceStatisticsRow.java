/*
 * One result row that pairs plain values with computed statistics, each map keyed by string. Both
 * maps are fixed at construction and exposed as they were passed in, without copying.
 */
package com.lanrarix.spectrum.contextgraph.server.api.graph.dbaccess.analyze;

import com.lanrarix.spectrum.contextgraph.server.api.graph.dbaccess.read.query.results.GraphDataSourceResultValue;

import java.io.Serializable;
import java.util.Map;

public class GraphDataSourceStatisticsRow implements Serializable {
    final private Map<String, GraphDataSourceResultValue> valueMap;
    /**
     * These keys are independent of the keys in valueMap, and nothing checks that the two overlap
     * or that either map is non-null.
     */
    final private Map<String, GraphDataStatistics> statisticsData;

    public GraphDataSourceStatisticsRow(Map<String, GraphDataSourceResultValue> valueMap, Map<String, GraphDataStatistics> statisticsData) {
        this.valueMap = valueMap;
        this.statisticsData = statisticsData;
    }

    public Map<String, GraphDataSourceResultValue> getValueMap() {
        return valueMap;
    }

    public Map<String, GraphDataStatistics> getStatisticsData() {
        return statisticsData;
    }
}
