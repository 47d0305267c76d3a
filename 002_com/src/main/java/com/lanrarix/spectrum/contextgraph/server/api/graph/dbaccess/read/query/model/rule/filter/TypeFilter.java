/*
 * Filters by resource kind and type name. It pairs a Custom, Vertex or Edge resource type with a
 * name, plus the logical operator to the next filter and a comparison kind.
 */
package com.lanrarix.spectrum.contextgraph.server.api.graph.dbaccess.read.query.model.rule.filter;

import com.lanrarix.spectrum.contextgraph.server.api.graph.dbaccess.read.query.model.rule.steps.OperatorType;
import com.lanrarix.spectrum.contextgraph.server.api.graph.dbaccess.read.query.results.GraphDataSourceResourceType;

public class TypeFilter implements Filter {
    private GraphDataSourceResourceType graphDataSourceResourceType;
    private String typeName;
    private OperatorType logicalOperatorType;
    /**
     * Defaults to Equals, so a type filter always has a comparison kind even when none is set. The
     * logical operator, by contrast, stays null until set.
     */
    private FilterType filterType = FilterType.Equals;

    public GraphDataSourceResourceType getGraphDataSourceResourceType() {
        return graphDataSourceResourceType;
    }

    public void setGraphDataSourceResourceType(GraphDataSourceResourceType graphDataSourceResourceType) {
        this.graphDataSourceResourceType = graphDataSourceResourceType;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    /**
     * This setter is named setLogicalOperator, while PropertyFilter's is named
     * setLogicalOperatorType.
     */
    public void setLogicalOperator(OperatorType logicalOperatorType) {
        this.logicalOperatorType = logicalOperatorType;
    }

    @Override
    public OperatorType getLogicalOperator() {
        return logicalOperatorType;
    }

    public void setFilterType(FilterType filterType) {
        this.filterType = filterType;
    }

    public FilterType getFilterType() {
        return filterType;
    }
}
