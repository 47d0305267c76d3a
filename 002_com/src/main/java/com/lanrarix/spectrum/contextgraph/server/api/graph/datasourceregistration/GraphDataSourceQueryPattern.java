/*
 * Names the query styles a registration profile may declare.
 */
package com.lanrarix.spectrum.contextgraph.server.api.graph.datasourceregistration;

public enum GraphDataSourceQueryPattern {

    directQuery,
    stepWiseQuery,
    directAndStepWiseQuery

}
