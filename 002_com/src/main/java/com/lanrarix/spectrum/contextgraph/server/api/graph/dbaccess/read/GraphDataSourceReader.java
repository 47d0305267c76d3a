/*
 * Declares read access to a graph data source in three styles: reactive Flowable streams of rows,
 * pull-based GraphDataSourceRowSync cursors, and Optional-returning lookups of a single vertex, an
 * edge or a list of edge rows. getQuery turns a QueryModel into a QueryInfo, and one
 * querySynchronous overload accepts that QueryInfo directly, so a query can be built once and then
 * run with different input data. The Flowable variants declare only RuntimeException, so their
 * errors are unchecked, while the other methods declare GraphDataSourceAccessException.
 */
package com.lanrarix.spectrum.contextgraph.server.api.graph.dbaccess.read;

import com.lanrarix.spectrum.contextgraph.server.api.graph.Direction;
import com.lanrarix.spectrum.contextgraph.server.api.graph.GraphDataSourceEdge;
import com.lanrarix.spectrum.contextgraph.server.api.graph.GraphDataSourceVertex;
import com.lanrarix.spectrum.contextgraph.server.api.graph.dbaccess.GraphDataSourceAccessException;
import com.lanrarix.spectrum.contextgraph.server.api.graph.dbaccess.read.query.QueryInfo;
import com.lanrarix.spectrum.contextgraph.server.api.graph.dbaccess.read.query.QueryModel;
import com.lanrarix.spectrum.contextgraph.server.api.graph.dbaccess.read.query.results.GraphDataSourceVertexValue;

import io.reactivex.Flowable;

import java.util.List;
import java.util.Map;
import java.util.Optional;

public interface GraphDataSourceReader {

    QueryInfo getQuery(QueryModel model) throws GraphDataSourceAccessException;

    /**
     * Takes a raw query string and its parameter map instead of a QueryModel.
     */
    Flowable<GraphDataSourceRow> query(String query, Map<String, Object> params) throws RuntimeException;

    Flowable<GraphDataSourceRow> query(QueryModel queryModel) throws RuntimeException;

    Flowable<GraphDataSourceRow> query(QueryModel queryModel, Map<String, Object> inputData) throws RuntimeException;

    /**
     * returnWithProperties has no default in any overload, so each caller must choose it
     * explicitly.
     */
    GraphDataSourceRowSync querySynchronous(
            QueryModel queryModel, Map<String, Object> inputData, boolean returnWithProperties)
            throws GraphDataSourceAccessException;

    GraphDataSourceRowSync querySynchronous(QueryModel queryModel, boolean returnWithProperties)
            throws GraphDataSourceAccessException;

    GraphDataSourceRowSync querySynchronous(
            QueryInfo queryInfo, Map<String, Object> inputData, boolean returnWithProperties)
            throws GraphDataSourceAccessException;

    Optional<GraphDataSourceVertex> queryVertex(GraphDataSourceVertexQueryConfiguration configuration)
            throws GraphDataSourceAccessException;

    Optional<GraphDataSourceEdge> queryEdge(GraphDataSourceEdgeQueryConfiguration configuration)
            throws GraphDataSourceAccessException;

    /**
     * Takes sourceVertexFieldValue as a String, unlike the Object-typed values held by the query
     * configuration classes.
     */
    Optional<List<GraphDataSourceRow>> queryAllEdgesBySourceId(
            String sourceVertexType, String sourceVertexFieldName, String sourceVertexFieldValue,
            String edgeType, Direction direction) throws GraphDataSourceAccessException;

    /**
     * Same lookup as the overload above but with no edge type argument.
     */
    Optional<List<GraphDataSourceRow>> queryAllEdgesBySourceId(
            String sourceVertexType, String sourceVertexFieldName, String sourceVertexFieldValue,
            Direction direction) throws GraphDataSourceAccessException;

    Optional<GraphDataSourceVertexValue> queryVertexWithDegree(
            GraphDataSourceVertexQueryConfiguration configuration)
            throws GraphDataSourceAccessException;
}
