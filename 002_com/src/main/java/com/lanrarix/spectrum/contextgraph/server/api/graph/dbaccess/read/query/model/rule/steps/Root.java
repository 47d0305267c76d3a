package com.lanrarix.spectrum.contextgraph.server.api.graph.dbaccess.read.query.model.rule.steps;

import com.lanrarix.spectrum.contextgraph.server.api.graph.dbaccess.read.query.model.rule.filter.Filter;

import java.util.List;

/**
 * The first step of a rule: where the traversal starts (all nodes, all edges, or the nodes of the given types that pass the filters).
 */
public class Root extends QueryStep {
    private final RootSourceType sourceType;
    private List<String> vertexTypes;
    private List<Filter> filters;

    public Root(String name,
                boolean includeInOutput,
                RootSourceType sourceType) {
        super(name, includeInOutput);
        this.sourceType = sourceType;
    }

    public RootSourceType getSourceType() {
        return sourceType;
    }

    public List<String> getVertexTypes() {
        return vertexTypes;
    }

    public void setVertexTypes(List<String> vertexTypes) {
        this.vertexTypes = vertexTypes;
    }

    public List<Filter> getFilters() {
        return filters;
    }

    public void setFilters(List<Filter> filters) {
        this.filters = filters;
    }
}
