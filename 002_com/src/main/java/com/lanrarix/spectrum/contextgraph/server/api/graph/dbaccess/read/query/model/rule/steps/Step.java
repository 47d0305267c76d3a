/*
 * A traversal step that adds to QueryStep the resource kinds it goes from and to, a direction, an
 * ordering and a repeat count kept as text. It also holds lists of filters, edge types and vertex
 * types. Every field starts null or false and is set through setters. Lists are kept by reference,
 * so later changes to a list passed to setFilters, setEdgeTypes or setVertexTypes show through the
 * getters.
 */
package com.lanrarix.spectrum.contextgraph.server.api.graph.dbaccess.read.query.model.rule.steps;

import com.lanrarix.spectrum.contextgraph.server.api.graph.Direction;
import com.lanrarix.spectrum.contextgraph.server.api.graph.dbaccess.read.query.model.rule.filter.Filter;
import com.lanrarix.spectrum.contextgraph.server.api.graph.dbaccess.read.query.results.GraphDataSourceResourceType;

import java.util.List;

public class Step extends QueryStep {
    private GraphDataSourceResourceType from;
    private GraphDataSourceResourceType to;
    private Direction direction;
    /**
     * This field is declared again here, so isDedup and setDedup read and write it rather than the
     * private field of the same name in QueryStep.
     */
    private boolean dedup;
    /**
     * Held as a String; it is not parsed or checked here.
     */
    private String iterations;
    /**
     * Each filter's getLogicalOperator joins it to the filter after it in this list.
     */
    private List<Filter> filters;
    private List<String> edgeTypes;
    private List<String> vertexTypes;
    private OrderBy orderBy;

    public Step(String name,
                boolean includeInOutput) {
        super(name, includeInOutput);
    }

    public GraphDataSourceResourceType getFrom() {
        return from;
    }

    public void setFrom(GraphDataSourceResourceType from) {
        this.from = from;
    }

    public GraphDataSourceResourceType getTo() {
        return to;
    }

    public void setTo(GraphDataSourceResourceType to) {
        this.to = to;
    }

    public Direction getDirection() {
        return direction;
    }

    public void setDirection(Direction direction) {
        this.direction = direction;
    }

    public List<Filter> getFilters() {
        return filters;
    }

    public void setFilters(List<Filter> filters) {
        this.filters = filters;
    }

    public List<String> getEdgeTypes() {
        return edgeTypes;
    }

    public void setEdgeTypes(List<String> edgeTypes) {
        this.edgeTypes = edgeTypes;
    }

    public List<String> getVertexTypes() {
        return vertexTypes;
    }

    public void setVertexTypes(List<String> vertexTypes) {
        this.vertexTypes = vertexTypes;
    }

    public boolean isDedup() {
        return dedup;
    }

    public String getIterations() {
        return iterations;
    }

    public void setDedup(boolean dedup) {
        this.dedup = dedup;
    }

    public void setIterations(String iterations) {
        this.iterations = iterations;
    }

    public OrderBy getOrderBy() {
        return orderBy;
    }

    public void setOrderBy(OrderBy orderBy) {
        this.orderBy = orderBy;
    }
}
