/*
 * Holds one change data capture record for an edge: the edge plus a String-keyed map of modified
 * properties, each entry carrying a key with its previous and current values.
 */
package com.lanrarix.spectrum.contextgraph.server.api.graph.cdc;

import com.lanrarix.spectrum.contextgraph.server.api.graph.GraphDataSourceEdge;

import java.io.Serializable;
import java.util.Map;

/*
    To change change data capture record for an edge
 */

public class GraphDataSourceEdgeChange  implements Serializable {
    private GraphDataSourceEdge graphDataSourceEdge;
    /**
     * Null until setModifiedGraphProperties is called; the getter hands back this same map, not a
     * copy, so changes made through it alter the record.
     */
    private Map<String, GraphDataSourceModifiedProperty> modifiedGraphProperties;

    public GraphDataSourceEdge getGraphDataSourceEdge() {
        return graphDataSourceEdge;
    }

    public void setGraphDataSourceEdge(GraphDataSourceEdge graphDataSourceEdge) {
        this.graphDataSourceEdge = graphDataSourceEdge;
    }

    public Map<String, GraphDataSourceModifiedProperty> getModifiedGraphProperties() {
        return modifiedGraphProperties;
    }

    public void setModifiedGraphProperties(Map<String, GraphDataSourceModifiedProperty> modifiedGraphProperties) {
        this.modifiedGraphProperties = modifiedGraphProperties;
    }
}
