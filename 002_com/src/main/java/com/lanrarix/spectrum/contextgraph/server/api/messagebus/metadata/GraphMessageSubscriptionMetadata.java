/*
 * Describes one subscription to a graph's change messages: its fixed name, the graph, the
 * subscription type, and lists of vertex and edge types. Only subscriptionName is final; every
 * other field is set after construction, and getMessageTopicName joins the graph name, type and
 * subscription name into a topic string.
 */
package com.lanrarix.spectrum.contextgraph.server.api.messagebus.metadata;

import java.io.Serializable;
import java.util.List;

public class GraphMessageSubscriptionMetadata implements Serializable {
    private final String subscriptionName;
    private String graphName;
    private MessageSubscriptionType messageSubscriptionType;
    private List<GraphDataSourceVertexMetadata> subscribedVerticesForChange;
    private List<GraphDataSourceEdgeMetadata> subscribedEdgesForChange;

    public GraphMessageSubscriptionMetadata(String subscriptionName) {
        this.subscriptionName = subscriptionName;
    }


    public MessageSubscriptionType getMessageSubscriptionType() {
        return messageSubscriptionType;
    }

    /**
     * Needs messageSubscriptionType set first, or name() throws NullPointerException; a null
     * graphName becomes the text null. Example: graph sales, type allGraphEvents and name audit
     * give sales_allGraphEvents_audit.
     */
    public String getMessageTopicName(){
        return graphName +  "_" + messageSubscriptionType.name() + "_" + subscriptionName;
    }

    public void setMessageSubscriptionType(MessageSubscriptionType messageSubscriptionType) {
        this.messageSubscriptionType = messageSubscriptionType;
    }

    public List<GraphDataSourceVertexMetadata> getSubscribedVerticesForChange() {
        return subscribedVerticesForChange;
    }

    public void setSubscribedVerticesForChange(List<GraphDataSourceVertexMetadata> subscribedVerticesForChange) {
        this.subscribedVerticesForChange = subscribedVerticesForChange;
    }

    public List<GraphDataSourceEdgeMetadata> getSubscribedEdgesForChange() { return subscribedEdgesForChange;    }

    public void setSubscribedEdgesForChange(List<GraphDataSourceEdgeMetadata> subscribedEdgesForChange) { this.subscribedEdgesForChange = subscribedEdgesForChange; }

    public String getGraphName() {
        return graphName;
    }

    public void setGraphName(String graphName) {
        this.graphName = graphName;
    }

    public String getSubscriptionName() {
        return subscriptionName;
    }
}
