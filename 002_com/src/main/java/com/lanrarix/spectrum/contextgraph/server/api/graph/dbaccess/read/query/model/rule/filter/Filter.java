/*
 * Common type for step filters; each one exposes the logical operator that links it to the next
 * filter.
 */
package com.lanrarix.spectrum.contextgraph.server.api.graph.dbaccess.read.query.model.rule.filter;

import com.lanrarix.spectrum.contextgraph.server.api.graph.dbaccess.read.query.model.rule.steps.OperatorType;

public interface Filter {
    public OperatorType getLogicalOperator();
}
