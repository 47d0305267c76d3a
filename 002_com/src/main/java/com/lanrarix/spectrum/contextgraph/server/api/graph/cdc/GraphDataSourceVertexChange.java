/*
 * Holds one change data capture record for a vertex, pairing the vertex with a String-keyed map of
 * modified properties; it mirrors the edge change record field for field.
 */
package com.lanrarix.spectrum.contextgraph.server.api.graph.cdc;

import com.lanrarix.spectrum.contextgraph.server.api.graph.GraphDataSourceVertex;

import java.io.Serializable;
import java.util.Map;

/*
    To change change data capture record for an vertex
 */
public class GraphDataSourceVertexChange implements Serializable {
    private GraphDataSourceVertex graphDataSourceVertex;
    /**
     * Null until set; the getter returns this same map, so callers that mutate it mutate the
     * record.
     */
    private Map<String, GraphDataSourceModifiedProperty> modifiedGraphProperties;

    public GraphDataSourceVertex getGraphDataSourceVertex() {
        return graphDataSourceVertex;
    }

    public void setGraphDataSourceVertex(GraphDataSourceVertex graphDataSourceVertex) {
        this.graphDataSourceVertex = graphDataSourceVertex;
    }

    public Map<String, GraphDataSourceModifiedProperty> getModifiedGraphProperties() {
        return modifiedGraphProperties;
    }

    public void setModifiedGraphProperties(Map<String, GraphDataSourceModifiedProperty> modifiedGraphProperties) {
        this.modifiedGraphProperties = modifiedGraphProperties;
    }
}
