/*
 * Common contract for message bus clients: connect with a Properties set, report connection state,
 * and list subscription metadata for a graph, with a default metadata topic name.
 */
package com.lanrarix.spectrum.contextgraph.server.api.messagebus.connect;

import com.lanrarix.spectrum.contextgraph.server.api.messagebus.metadata.GraphMessageSubscriptionMetadata;

import java.util.List;
import java.util.Properties;

public interface GraphDataSourceMessageBusClient {

    default String getMetadataTopicName(){
        return "_stp_event_subscription_metadata";
    }

    void connect(Properties properties ) throws GraphDataSourceMessageBusConnectionException;
    boolean isConnected();

    List<GraphMessageSubscriptionMetadata> getMessageSubscriptionMetadata(String graphName);
}
