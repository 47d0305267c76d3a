/*
 * Serializable result row made of a set of step names plus a map from name to
 * GraphDataSourceResultValue, both kept exactly as passed in and returned by reference.
 */
package com.lanrarix.spectrum.contextgraph.server.api.graph.dbaccess.read;

import com.lanrarix.spectrum.contextgraph.server.api.graph.dbaccess.read.query.results.GraphDataSourceResultValue;

import java.io.Serializable;
import java.util.Map;
import java.util.Set;

public class GraphDataSourceRow implements Serializable {

    private final Set<String> stepsName;

    private final Map<String, GraphDataSourceResultValue> valueMap;

    public GraphDataSourceRow(
            Set<String> keys, Map<String, GraphDataSourceResultValue> valueMap) {
        // The parameter named keys is stored as stepsName and is not checked against the keys of
        // valueMap.
        this.stepsName = keys;
        this.valueMap = valueMap;
    }

    public Set<String> getStepsName() {
        return stepsName;
    }

    public Map<String, GraphDataSourceResultValue> getValueMap() {
        return valueMap;
    }
}
