/*
 * Message bus client that adds publishing of one graph message, reporting failure through
 * GraphDataSourceMessagePublishException.
 */
package com.lanrarix.spectrum.contextgraph.server.api.messagebus.connect;

import com.lanrarix.spectrum.contextgraph.server.api.messagebus.message.GraphDataSourceMessage;

public interface GraphDataSourceMessagePublisher extends GraphDataSourceMessageBusClient {

    void publish(GraphDataSourceMessage graphMessage)throws GraphDataSourceMessagePublishException;
}
