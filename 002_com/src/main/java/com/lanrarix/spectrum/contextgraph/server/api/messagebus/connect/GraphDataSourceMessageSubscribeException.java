/*
 * Checked exception for subscription failures; it takes only a text message.
 */
package com.lanrarix.spectrum.contextgraph.server.api.messagebus.connect;

public class GraphDataSourceMessageSubscribeException  extends Exception {
    public GraphDataSourceMessageSubscribeException (String message) {
        super(message);
    }
}
