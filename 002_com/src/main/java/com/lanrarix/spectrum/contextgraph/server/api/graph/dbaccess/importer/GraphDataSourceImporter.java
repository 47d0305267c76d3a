/*
 * Declares the contract for writing graph data into a data source. An implementation is configured
 * from a property map, receives vertices and edges as lists, can index chosen properties of one
 * type label, and is closed at the end.
 */
package com.lanrarix.spectrum.contextgraph.server.api.graph.dbaccess.importer;

import com.lanrarix.spectrum.contextgraph.server.api.graph.GraphDataSourceEdge;
import com.lanrarix.spectrum.contextgraph.server.api.graph.GraphDataSourceVertex;
import com.lanrarix.spectrum.contextgraph.server.api.graph.dbaccess.GraphDataSourceAccessException;

import java.util.List;
import java.util.Map;

public interface GraphDataSourceImporter {
  void initialize(Map<String, Object> properties) throws GraphDataSourceAccessException;

  void importVertices(List<GraphDataSourceVertex> vertices) throws GraphDataSourceAccessException;

  void importEdges(List<GraphDataSourceEdge> edges) throws GraphDataSourceAccessException;

  /**
   * Unlike the other methods, declares no checked GraphDataSourceAccessException, so any failure
   * here must surface unchecked.
   */
  void createIndexes(String typeLabel, List<String> properties);

  void close() throws GraphDataSourceAccessException;
}
