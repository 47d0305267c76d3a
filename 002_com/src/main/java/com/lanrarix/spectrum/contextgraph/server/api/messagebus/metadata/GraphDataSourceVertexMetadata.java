/*
 * Serializable holder of a single vertex type name, set once in the constructor and read back
 * through its getter.
 */
package com.lanrarix.spectrum.contextgraph.server.api.messagebus.metadata;

import java.io.Serializable;

public class GraphDataSourceVertexMetadata implements Serializable {
    private final String vertexType;

    public GraphDataSourceVertexMetadata(String vertexType) {
        this.vertexType = vertexType;
    }

    public String getVertexType() {
        return vertexType;
    }

}
