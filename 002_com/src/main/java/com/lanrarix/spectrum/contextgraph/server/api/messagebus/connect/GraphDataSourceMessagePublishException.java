/*
 * Checked exception for failed message publishing, carrying either an underlying cause or a text
 * message.
 */
package com.lanrarix.spectrum.contextgraph.server.api.messagebus.connect;

public class GraphDataSourceMessagePublishException extends Exception{

    public GraphDataSourceMessagePublishException(Throwable cause) {
        super(cause);
    }
    public GraphDataSourceMessagePublishException(String message) {
        super(message);
    }


}
