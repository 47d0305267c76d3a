/*
 * Two subscription scopes: all graph events, or events for specific nodes and edges.
 */
package com.lanrarix.spectrum.contextgraph.server.api.messagebus.metadata;

public enum MessageSubscriptionType {

    allGraphEvents,
    specificNodeAndEdgesEvent

}
