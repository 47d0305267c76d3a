/*
 * Declares the write and schema operations a graph data source must support: inserting and
 * deleting vertices and edges singly or in batches, managing vertex and edge indexes, removing
 * properties and clearing the model. Batches arrive grouped by type in GraphDataSourceVertices and
 * GraphDataSourceEdges. Deleting a single vertex or edge reports its counts through DeleteSummary.
 * Every method may throw GraphDataSourceAccessException.
 */
package com.lanrarix.spectrum.contextgraph.server.api.graph.dbaccess.contentprocessing;

import com.lanrarix.spectrum.contextgraph.server.api.graph.GraphDataSourceEdge;
import com.lanrarix.spectrum.contextgraph.server.api.graph.GraphDataSourceVertex;
import com.lanrarix.spectrum.contextgraph.server.api.graph.dbaccess.GraphDataSourceAccessException;

import java.util.List;

public interface GraphDataSourceContentProcessor {
    void insertVertex(GraphDataSourceVertex graphDatasourceEntity) throws GraphDataSourceAccessException;

    void insertEdge(GraphDataSourceEdge graphDatasourceEdge, boolean sequentialExecution) throws GraphDataSourceAccessException;

    /**
     * This overload takes only the batch, while the three-argument overload adds the upsert and
     * propertyFilterOnMissingProperties flags. The values this form uses for them are left to each
     * implementation.
     */
    void insertVertices(GraphDataSourceVertices graphDatasourceEntities) throws GraphDataSourceAccessException;

    /**
     * primaryKeyValue is always passed as a String, so implementations handle any conversion to
     * the type the key column holds.
     */
    DeleteSummary deleteVertex(String vertexType, String vertexDatatypePrimaryKeyColumnName, String primaryKeyValue) throws GraphDataSourceAccessException;

    DeleteSummary deleteEdge(GraphDataSourceEdge graphDataSourceEdge) throws GraphDataSourceAccessException;

    void createIndexes(String vertexType, List<String> vertexPropertyNames) throws GraphDataSourceAccessException;

    void dropIndexes(String vertexType, List<String> vertexPropertyNames) throws GraphDataSourceAccessException;

    List<String> getIndexedFields(String vertexDatatypeName) throws GraphDataSourceAccessException;

    void clearModel() throws GraphDataSourceAccessException;

    void deleteOrphanVertices(List<String> vertexDataTypes) throws GraphDataSourceAccessException;

    void insertVertices(GraphDataSourceVertices graphDatasourceEntities, boolean upsert, boolean propertyFilterOnMissingProperties) throws GraphDataSourceAccessException;

    /**
     * Unlike insertVertices, this takes two booleans that are named for the source and target
     * vertices.
     */
    void insertEdges(GraphDataSourceEdges graphDatasourceEdges, boolean sourceVerticesExists, boolean targetVerticesExists) throws GraphDataSourceAccessException;

    void deleteVertices(GraphDataSourceVertices graphDatasourceEntities) throws GraphDataSourceAccessException;

    void removeVertexProperties(String vertexType, String keyPropertyName, List<String> vertexPropertiesToDelete) throws GraphDataSourceAccessException;

    /**
     * The edge is identified by its type together with the type and key property name of each
     * endpoint vertex.
     */
    void removeEdgeProperties(String edgeType, String sourceVertexType, String sourceVertexKeyPropertyName, String targetVertexType, String targetVertexKeyPropertyName, List<String> edgePropertiesToDelete) throws GraphDataSourceAccessException;

    /**
     * Edge indexes are requested per edge type only, while vertex indexes name a list of
     * properties.
     */
    void createEdgeIndexes(String edgeType) throws GraphDataSourceAccessException;

    void dropEdgeIndexes(String edgeType) throws GraphDataSourceAccessException;
}
