/*
 * Declares the schema changes a graph store must support: renaming and deleting vertex types, edge
 * types and their properties, plus copying one property's values into another. Every method takes
 * a source sequence number and may throw GraphDataSourceAccessException.
 */
package com.lanrarix.spectrum.contextgraph.server.api.graph.dbaccess.schemaoperation;

import com.lanrarix.spectrum.contextgraph.server.api.graph.dbaccess.GraphDataSourceAccessException;

public interface GraphDataSourceSchemaOperator {

    void renameVertexType( String oldVertexTypeLabel, String newVertexTypeLabel, long srcSequenceNo ) throws GraphDataSourceAccessException;

    /**
     * Edge types are always identified by their own label together with their source and target
     * vertex type labels, both here and in the edge delete and property methods.
     */
    void renameEdgeType(String oldEdgeTypeLabel, String newEdgeTypeLabel, String sourceVertexTypeLabel, String targetVertexTypeLabel, long srcSequenceNo ) throws GraphDataSourceAccessException;

    void renameVertexProperty(String vertexTypeLabel, String oldVertexPropertyName, String newVertexPropertyName, long srcSequenceNo ) throws GraphDataSourceAccessException;
    void renameEdgeProperty(String edgeTypeLabel, String sourceVertexTypeLabel, String targetVertexTypeLabel, String oldEdgePropertyName, String newEdgePropertyName, long srcSequenceNo ) throws GraphDataSourceAccessException;

    void deleteVertexType(String typeLabel, long srcSequenceNo ) throws GraphDataSourceAccessException;

    void deleteEdgeType(String typeLabel, String sourceVertexTypeLabel, String targetVertexTypeLabel, long srcSequenceNo ) throws GraphDataSourceAccessException;

    void deleteVertexProperty(String typeLabel, String propertyName, long srcSequenceNo ) throws GraphDataSourceAccessException;
    void deleteEdgeProperty(String typeLabel, String sourceVertexTypeLabel, String targetVertexTypeLabel, String propertyName, long srcSequenceNo ) throws GraphDataSourceAccessException;

    /**
     * One method serves both kinds of type: isVertexType says whether typeLabel names a vertex
     * type or an edge type, and no source or target labels are passed here.
     */
    void copyPropertyValue(String typeLabel, String oldPropertyName, String newPropertyName, boolean isVertexType, long srcSequenceNo) throws GraphDataSourceAccessException;

}
