/*
 * Handles a graph message, with separate entry points for synchronous and asynchronous processing.
 */
package com.lanrarix.spectrum.contextgraph.server.api.messagebus.message;

public interface GraphDataSourceMessageProcessor {
    void processMessageSync(GraphDataSourceMessage graphMessage);
    void processMessageAsync(GraphDataSourceMessage graphMessage);
}
