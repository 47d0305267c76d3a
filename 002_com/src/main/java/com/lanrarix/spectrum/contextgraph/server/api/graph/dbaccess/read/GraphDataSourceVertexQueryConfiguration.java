package com.lanrarix.spectrum.contextgraph.server.api.graph.dbaccess.read;

/**
 * Selects one vertex: its type and the value of one of its fields.
 */
public class GraphDataSourceVertexQueryConfiguration {

    private String vertexType;
    private String vertexFieldName;
    private Object vertexFieldValue;

    public String getVertexType() {
        return vertexType;
    }

    public void setVertexType(String vertexType) {
        this.vertexType = vertexType;
    }

    public String getVertexFieldName() {
        return vertexFieldName;
    }

    public void setVertexFieldName(String vertexFieldName) {
        this.vertexFieldName = vertexFieldName;
    }

    public Object getVertexFieldValue() {
        return vertexFieldValue;
    }

    public void setVertexFieldValue(Object vertexFieldValue) {
        this.vertexFieldValue = vertexFieldValue;
    }
}
