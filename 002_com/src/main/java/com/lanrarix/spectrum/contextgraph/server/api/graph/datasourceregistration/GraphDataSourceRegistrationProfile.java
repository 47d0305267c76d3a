/*
 * Bundles what a data source registration needs: a name, the provider that opens graph
 * connections, and the query pattern it supports.
 */
package com.lanrarix.spectrum.contextgraph.server.api.graph.datasourceregistration;

import com.lanrarix.spectrum.contextgraph.server.api.graph.dbaccess.GraphDataSourceProvider;

/*
    Profile to be registered with the graphDataSource provider or factory
 */
public class GraphDataSourceRegistrationProfile {

    /**
     * Identifies the profile; the registry interface removes factories by a profile name string.
     */
    private String name;
    /**
     * Stays null until set; no check runs in this class.
     */
    private GraphDataSourceProvider graphDataSourceProvider;
    /**
     * Null until set; one of direct, step-wise or both combined.
     */
    private GraphDataSourceQueryPattern graphDataSourceQueryPattern;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public GraphDataSourceProvider getGraphDataSourceProvider() {
        return graphDataSourceProvider;
    }

    public void setGraphDataSourceProvider(GraphDataSourceProvider graphDataSourceProvider) {
        this.graphDataSourceProvider = graphDataSourceProvider;
    }

    public GraphDataSourceQueryPattern getGraphDataSourceQueryPattern() {
        return graphDataSourceQueryPattern;
    }

    public void setGraphDataSourceQueryPattern(GraphDataSourceQueryPattern graphDataSourceQueryPattern) {
        this.graphDataSourceQueryPattern = graphDataSourceQueryPattern;
    }
}
