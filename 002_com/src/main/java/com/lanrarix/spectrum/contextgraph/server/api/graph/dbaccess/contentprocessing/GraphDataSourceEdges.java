/*
 * Groups edges into lists keyed by edge type, so a batch can be handed to
 * GraphDataSourceContentProcessor.insertEdges. Each list is created on first use and keeps
 * insertion order.
 */
package com.lanrarix.spectrum.contextgraph.server.api.graph.dbaccess.contentprocessing;

import com.lanrarix.spectrum.contextgraph.server.api.graph.GraphDataSourceEdge;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class GraphDataSourceEdges {
    final private Map<String, List<GraphDataSourceEdge>> graphDatasourceEdgesMap;

    public GraphDataSourceEdges() {
        graphDatasourceEdgesMap = new HashMap<>();
    }

    /**
     * Returns the live key set of edge types, not the edges themselves, and removing a key from it
     * also drops that type's list.
     */
    public Set<String> getEdges() {
        return graphDatasourceEdgesMap.keySet();
    }

    public void addGraphDatasourceEdge(GraphDataSourceEdge graphDatasourceEdge) {
        // For example, adding edges e1 and e2 of type A, then e3 of type B, yields {A=[e1,e2],
        // B=[e3]}. A null edge throws when getEdgeType is called on it.
        if (graphDatasourceEdgesMap.containsKey(graphDatasourceEdge.getEdgeType())) {
            List<GraphDataSourceEdge> list = graphDatasourceEdgesMap.get(graphDatasourceEdge.getEdgeType());
            list.add(graphDatasourceEdge);
        }
        else {
            List<GraphDataSourceEdge> graphDataSourceEdges = new ArrayList<>();
            graphDataSourceEdges.add(graphDatasourceEdge);
            graphDatasourceEdgesMap.put(graphDatasourceEdge.getEdgeType(), graphDataSourceEdges);
        }
    }

    public Map<String, List<GraphDataSourceEdge>> getGraphDatasourceEdgesMap() {
        return graphDatasourceEdgesMap;
    }
}
