/*
 * Wraps a single value produced by a step that is neither a vertex nor an edge. The value is
 * stored in a map under the step's name, the resource type is Custom, and both the type name and
 * the id are null.
 */
package com.lanrarix.spectrum.contextgraph.server.api.graph.dbaccess.read.query.results;

import com.lanrarix.spectrum.contextgraph.server.api.graph.dbaccess.GraphDataSourceAccessException;

import java.util.HashMap;
import java.util.Map;

public class GraphDataSourceCustomValue implements GraphDataSourceResultValue{
    private final String stepName;
    Map<String, Object> values = new HashMap<>();
    public GraphDataSourceCustomValue(String stepName, Object value) throws GraphDataSourceAccessException {
        this.stepName = stepName;
        values.put(stepName, value);
    }

    @Override
    public GraphDataSourceResourceType getResourceType() {
        return GraphDataSourceResourceType.Custom;
    }

    @Override
    public String getTypeName() {
        return null;
    }

    @Override
    public String getStepName() {
        return this.stepName;
    }

    @Override
    public Map<String, Object> getValues() {
        // Returns the stored map itself, so changes made by a caller are seen by later calls.
        return values;
    }

    @Override
    public String getId() {
        return null;
    }
}
