/*
 * Subscriber side of the bus: initSubscriber supplies a message processor, subscriptions are added
 * or removed one at a time by subscription metadata or removed all at once by graph name, and
 * close ends the client.
 */
package com.lanrarix.spectrum.contextgraph.server.api.messagebus.connect;

import com.lanrarix.spectrum.contextgraph.server.api.messagebus.message.GraphDataSourceMessageProcessor;
import com.lanrarix.spectrum.contextgraph.server.api.messagebus.metadata.GraphMessageSubscriptionMetadata;

public interface GraphDataSourceMessageSubscriber extends GraphDataSourceMessageBusClient {

    void initSubscriber(GraphDataSourceMessageProcessor processor);

    void addMessageSubscriber(GraphMessageSubscriptionMetadata messageSubscriptionMetadata) throws GraphDataSourceMessageSubscribeException;
    void removeMessageSubscriber(GraphMessageSubscriptionMetadata messageSubscriptionMetadata) throws GraphDataSourceMessageSubscribeException;
    void removeAllSubscribers(String graphName) throws GraphDataSourceMessageSubscribeException;

    void close();

}
