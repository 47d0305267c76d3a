package com.lanrarix.spectrum.contextgraph.server.api.graph.cdc;

import com.lanrarix.spectrum.contextgraph.server.api.graph.GraphDataSourceVertex;
import com.lanrarix.spectrum.contextgraph.server.api.graph.dbaccess.GraphDataSourceAccessException;

import java.util.Map;

/*
    To save an instance of an vertex as history vertex to maintain the previous version of vertex
    once the vertex modified
 */
public class GraphDataSourceHistoryVertex extends GraphDataSourceVertex{

    /**
     * Adds no fields or behaviour. It differs from a plain vertex only by its class, so history
     * copies can be told apart with instanceof.
     */
    public GraphDataSourceHistoryVertex(String vertexType, Map<String, Object> properties) throws GraphDataSourceAccessException {
        super(vertexType, properties);
    }
}
