/*
 * Mutable holder of the criteria for looking up one edge. It carries the edge type with an
 * identifying field and value, plus a type, field name and value for each of the source and target
 * vertices. Every field starts null and is set through plain setters, and
 * GraphDataSourceReader.queryEdge takes an instance and returns an Optional edge.
 */
package com.lanrarix.spectrum.contextgraph.server.api.graph.dbaccess.read;

public class GraphDataSourceEdgeQueryConfiguration {
    private String edgeType;

    private String edgeIdField;

    /**
     * Typed as Object so the id value can be of whatever type the data source compares; only the
     * field name is a String.
     */
    private Object edgeIdFieldValue;

    private String sourceVertexType;

    /**
     * The source vertex is matched by a field name and value pair, in the same way as the edge is
     * matched by edgeIdField and edgeIdFieldValue.
     */
    private String sourceVertexFieldName;

    private Object sourceVertexFieldValue;

    private String targetVertexType;

    /**
     * The target vertex uses the same name and value pairing as the source vertex, so both ends
     * can be constrained on their own.
     */
    private String targetVertexFieldName;

    private Object targetVertexFieldValue;

    public String getEdgeType() {
        return edgeType;
    }

    public void setEdgeType(String edgeType) {
        this.edgeType = edgeType;
    }

    public String getEdgeIdField() {
        return edgeIdField;
    }

    public void setEdgeIdField(String edgeIdField) {
        this.edgeIdField = edgeIdField;
    }

    public Object getEdgeIdFieldValue() {
        return edgeIdFieldValue;
    }

    public void setEdgeIdFieldValue(Object edgeIdFieldValue) {
        this.edgeIdFieldValue = edgeIdFieldValue;
    }

    public String getSourceVertexType() {
        return sourceVertexType;
    }

    public void setSourceVertexType(String sourceVertexType) {
        this.sourceVertexType = sourceVertexType;
    }

    public String getSourceVertexFieldName() {
        return sourceVertexFieldName;
    }

    public void setSourceVertexFieldName(String sourceVertexFieldName) {
        this.sourceVertexFieldName = sourceVertexFieldName;
    }

    public Object getSourceVertexFieldValue() {
        return sourceVertexFieldValue;
    }

    public void setSourceVertexFieldValue(Object sourceVertexFieldValue) {
        this.sourceVertexFieldValue = sourceVertexFieldValue;
    }

    public String getTargetVertexType() {
        return targetVertexType;
    }

    public void setTargetVertexType(String targetVertexType) {
        this.targetVertexType = targetVertexType;
    }

    public String getTargetVertexFieldName() {
        return targetVertexFieldName;
    }

    public void setTargetVertexFieldName(String targetVertexFieldName) {
        this.targetVertexFieldName = targetVertexFieldName;
    }

    public Object getTargetVertexFieldValue() {
        return targetVertexFieldValue;
    }

    public void setTargetVertexFieldValue(Object targetVertexFieldValue) {
        this.targetVertexFieldValue = targetVertexFieldValue;
    }
}
