/*
 * Groups vertices into lists keyed by vertex type, for batch insert or delete through
 * GraphDataSourceContentProcessor. The map is created once and returned live.
 */
package com.lanrarix.spectrum.contextgraph.server.api.graph.dbaccess.contentprocessing;

import com.lanrarix.spectrum.contextgraph.server.api.graph.GraphDataSourceVertex;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GraphDataSourceVertices {
    final private Map<String, List<GraphDataSourceVertex>> graphDatasourceVertices;

    public GraphDataSourceVertices() {
        graphDatasourceVertices = new HashMap<String, List<GraphDataSourceVertex>>();
    }

    /**
     * Callers may change the returned map directly, which bypasses the grouping in
     * addGraphDatasourceVertex.
     */
    public Map<String, List<GraphDataSourceVertex>> getGraphDatasourceVertices() {
        return graphDatasourceVertices;
    }


    /**
     * The type key is read once. The first vertex of a type creates a list with initial capacity
     * one and later vertices append to it, so the order within a type follows the order of
     * insertion.
     */
    public void addGraphDatasourceVertex(GraphDataSourceVertex graphDatasourceVertex) {
        String entityKey = graphDatasourceVertex.getVertexType();
        if (graphDatasourceVertices.containsKey(entityKey)) {
            List<GraphDataSourceVertex> vertex = graphDatasourceVertices.get(entityKey);
            vertex.add(graphDatasourceVertex);
        }
        else {
            List<GraphDataSourceVertex> vertexes = new ArrayList<>(1);
            vertexes.add(graphDatasourceVertex);
            graphDatasourceVertices.put(entityKey, vertexes);
        }
    }
}
