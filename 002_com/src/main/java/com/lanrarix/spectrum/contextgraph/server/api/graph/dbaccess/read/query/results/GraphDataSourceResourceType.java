/*
 * The three kinds of result resource, each carrying a display string equal to its constant name,
 * which getResourceType returns.
 */
package com.lanrarix.spectrum.contextgraph.server.api.graph.dbaccess.read.query.results;

import java.io.Serializable;

public enum GraphDataSourceResourceType implements Serializable {
    Custom("Custom"),
    Vertex("Vertex"),
    Edge("Edge");

    private String resourceType;


    GraphDataSourceResourceType(String resourceType) {
        this.resourceType = resourceType;
    }

    public String getResourceType() {
        return resourceType;
    }
}
