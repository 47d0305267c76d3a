/*
 * Checked exception for message bus connection failures, built from either a text message or an
 * underlying cause.
 */
package com.lanrarix.spectrum.contextgraph.server.api.messagebus.connect;

public class GraphDataSourceMessageBusConnectionException  extends Exception {

    public GraphDataSourceMessageBusConnectionException(String message) {
        super(message);
    }

    public GraphDataSourceMessageBusConnectionException(Throwable cause) {
        super(cause);
    }
}
