package com.lanrarix.spectrum.contextgraph.server.api.graph.dbaccess.read;

/**
 * Selects one vertex: its type and the value of one of its fields.
 */
public class GraphDataSourceVertexQueryConfiguration {
}
