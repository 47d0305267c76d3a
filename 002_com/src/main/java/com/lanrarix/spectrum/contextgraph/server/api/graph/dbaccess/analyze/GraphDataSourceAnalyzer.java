/*
 * Declares the analysis queries a graph data source must provide: property counts for vertex or
 * edge types, overall counts, shortest paths and top-N rankings. Counts come back as a Long or a
 * GraphCountsInfo, while path and ranking queries return their rows in a
 * GraphDataSourceStatisticsRowSync. Every method may throw GraphDataSourceAccessException.
 */
package com.lanrarix.spectrum.contextgraph.server.api.graph.dbaccess.analyze;

import com.lanrarix.spectrum.contextgraph.server.api.graph.datatypes.ContextGraphDataType;
import com.lanrarix.spectrum.contextgraph.server.api.graph.dbaccess.GraphDataSourceAccessException;
import com.lanrarix.spectrum.contextgraph.server.api.graph.dbaccess.GraphDataSourceStatisticsRowSync;
import com.lanrarix.spectrum.contextgraph.server.api.graph.dbaccess.analyze.shortestpath.ShortestPathParams;

import java.util.List;
import java.util.Map;
import java.util.Set;

public interface GraphDataSourceAnalyzer {
    /**
     * Each property count comes in two overloads: one takes only the type name, and the other also
     * takes an attribute name.
     */
    Long getEntityPropertyCount(String vertexType) throws GraphDataSourceAccessException;

    Long getEntityPropertyCount(String vertexType, String attributeName) throws GraphDataSourceAccessException;

    Long getRelationshipPropertyCount(String edgeType) throws GraphDataSourceAccessException;

    Long getRelationshipPropertyCount(String edgeType, String attributeName) throws GraphDataSourceAccessException;

    /**
     * vertexLabels and edgeTypes are passed as sets, so the same label or type cannot be asked for
     * twice.
     */
    GraphCountsInfo getCountInfo(Set<String> vertexLabels, Set<String> edgeTypes) throws GraphDataSourceAccessException;

    GraphDataSourceStatisticsRowSync getShortestPaths(ShortestPathParams shortestPathParams) throws GraphDataSourceAccessException;

    /**
     * RuntimeException in the throws clause is unchecked, so listing it forces nothing on callers;
     * only GraphDataSourceAccessException must be handled.
     */
    GraphDataSourceStatisticsRowSync getTopNRelatedRelationshipPropertyAverage(String vertexLabel, String edgeType, String statisticsAttributeName, boolean  outgoingDirection, int topN, Map<String, Map<String, ContextGraphDataType>> inputValues, boolean averageDescending) throws RuntimeException, GraphDataSourceAccessException;

    GraphDataSourceStatisticsRowSync getTopNRelatedEntityPropertyAverage(String vertexLabel, String edgeType, String relatedVertexLabel, String statisticsAttributeName, boolean  outgoingDirection, int topN, Map<String, Map<String, ContextGraphDataType>> inputValues, boolean averageDescending) throws RuntimeException, GraphDataSourceAccessException;

    GraphDataSourceStatisticsRowSync getTopNEntityProperty(List<String> relatedVertexTypes, String vertexProperty, boolean descending, int topValue)
        throws RuntimeException, GraphDataSourceAccessException;

    /**
     * Unlike the other top-N methods, this one takes a set of edge types plus a separate
     * backEdgeType string, and its limit is called maxEntries.
     */
    GraphDataSourceStatisticsRowSync queryTopNConnected(
        String vertexType, Set<String> edgeTypes,  String key, int maxEntries, boolean descending, String backEdgeType)
        throws RuntimeException, GraphDataSourceAccessException;
}
