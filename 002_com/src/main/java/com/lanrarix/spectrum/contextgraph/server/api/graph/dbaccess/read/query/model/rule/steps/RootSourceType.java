/*
 * Sources a query root can draw from: all nodes, all edges or selected nodes.
 */
package com.lanrarix.spectrum.contextgraph.server.api.graph.dbaccess.read.query.model.rule.steps;

public enum RootSourceType {
    AllNodes,
    AllEdges,
    SelectNodes
}
