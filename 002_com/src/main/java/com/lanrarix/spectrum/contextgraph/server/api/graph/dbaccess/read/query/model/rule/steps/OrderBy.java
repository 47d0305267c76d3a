package com.lanrarix.spectrum.contextgraph.server.api.graph.dbaccess.read.query.model.rule.steps;

/**
 * The order of the results of a step: by one property, ascending or descending.
 */
public class OrderBy {
    private final String property;
    private final boolean ascending;

    public OrderBy(String property, boolean ascending) {
        this.property = property;
        this.ascending = ascending;
    }

    public String getProperty() {
        return property;
    }

    public boolean isAscending() {
        return ascending;
    }
}
