package com.lanrarix.spectrum.contextgraph.server.api.graph.dbaccess.read.query.model.rule.steps;

/**
 * The order of the results of a step: by one property, ascending or descending.
 */
public class OrderBy {
}
