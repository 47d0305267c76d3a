/*
 * Checked exception carrying only a message, with no constructor for wrapping a cause.
 */
package com.lanrarix.spectrum.contextgraph.server.api.graph.datasourceregistration;

public class GraphDataSourceFactoryRegistrationException extends Exception {
    public GraphDataSourceFactoryRegistrationException(String message) {
        super(message);
    }
}
