package com.lanrarix.spectrum.contextgraph.server.api.graph.dbaccess.read.query.results;

import java.io.Serializable;
import java.util.Map;

/**
 * Shared view of a query result (vertex, edge or custom value), tagged with the step that produced
 * it.
 */
public interface GraphDataSourceResultValue extends Serializable {
    GraphDataSourceResourceType getResourceType();
    String getTypeName();
    String getStepName();
    Map<String, Object> getValues();

    /**
     * Id should be uniquely identifying the vertex or edge resource and should remain same for another occurrence
     * during query execution
     *
     * @return the id of the resource
     */
    String getId();
}
