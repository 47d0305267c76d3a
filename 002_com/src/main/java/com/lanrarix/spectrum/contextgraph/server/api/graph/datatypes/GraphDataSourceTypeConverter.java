/*
 * Converts values and property maps in both directions between context-graph types and a data
 * source's native types, reporting failures as GraphDataSourceAccessException.
 */
package com.lanrarix.spectrum.contextgraph.server.api.graph.datatypes;

import com.lanrarix.spectrum.contextgraph.server.api.graph.dbaccess.GraphDataSourceAccessException;

import java.util.Map;

public interface GraphDataSourceTypeConverter {
    Object convertToContextGraphType(Object value, ContextGraphDataType ContextGraphDataType) throws GraphDataSourceAccessException;
    /**
     * The second map gives a target ContextGraphDataType for each property key.
     */
    Map<String, Object> convertPropertiesToContextGraphType(Map<String, Object> properties, Map<String, ContextGraphDataType> propertyDataTypes) throws GraphDataSourceAccessException;
    Map<String, Object> convertPropertiesToGraphDataSourceType(Map<String, Object> properties, boolean generateUUID)  throws GraphDataSourceAccessException;
    Object convertValueToGraphDataSourceType(Object value)  throws GraphDataSourceAccessException;
}
