package com.lanrarix.spectrum.contextgraph.server.api.messagebus.message;

import com.lanrarix.spectrum.contextgraph.server.api.graph.GraphDataSourceVertex;
import com.lanrarix.spectrum.contextgraph.server.api.graph.cdc.GraphEventType;
import com.lanrarix.spectrum.contextgraph.server.api.graph.cdc.GraphTransactionData;
import com.lanrarix.spectrum.contextgraph.server.api.messagebus.metadata.GraphMessageSubscriptionMetadata;

import java.io.Serializable;

/**
 * Generic graph message class
 *
 */
public class GraphDataSourceMessage implements Serializable {

    //This message type is referred by publisher for message publish and subscriber to
    // process message before sending it to respective subscriber
    private GraphEventType graphEventType;

    /**
     * Every field type must itself be serializable. Otherwise writing the message throws
     * NotSerializableException when it is serialized.
     */
    private String spectrumUserName;

    /**
     * No serialVersionUID is declared, so the JVM derives one from the class shape. Changing
     * members here or in the history and monitor subclasses makes earlier serialized messages
     * unreadable.
     */
    private String graphName;

    /**
     * All fields are null until set; no constructor or setter rejects null.
     */
    private GraphTransactionData graphTransactionData;

    /**
     * Identifies the subscription this message belongs to. Its getMessageTopicName requires its
     * subscription type to be set.
     */
    private GraphMessageSubscriptionMetadata graphMessageSubscriptionMetadata;

    //Specific data which needs to be processed by each subscriber separately will be part of this metadata node
    private GraphDataSourceVertex processingMetadataNode;

    /**
     * Gets the metadata node for processing.
     *
     * @return The metadata node for processing.
     */
    public GraphDataSourceVertex getProcessingMetadataNode() {
        return processingMetadataNode;
    }

    /**
     * Sets the metadata node for processing.
     *
     * @param processingMetadataNode The metadata node for processing to set.
     */
    public void setProcessingMetadataNode(GraphDataSourceVertex processingMetadataNode) {
        this.processingMetadataNode = processingMetadataNode;
    }

    /**
     * Gets the graph event type.
     *
     * @return The graph event type.
     */
    public GraphEventType getGraphEventType() {
        return graphEventType;
    }

    /**
     * Sets the graph event type.
     *
     * @param graphEventType The graph event type to set.
     */
    public void setGraphEventType(GraphEventType graphEventType) {
        this.graphEventType = graphEventType;
    }

    /**
     * Gets the metadata of the graphMessageSubscription.
     *
     * @return The subscription metadata.
     */

    public GraphMessageSubscriptionMetadata getGraphMessageSubscriptionMetadata() {
        return graphMessageSubscriptionMetadata;
    }

    /**
     * Sets the subscription metadata.
     *
     * @param graphMessageSubscriptionMetadata The subscription metadata to set.
     */

    public void setGraphMessageSubscriptionMetadata(GraphMessageSubscriptionMetadata graphMessageSubscriptionMetadata) {
        this.graphMessageSubscriptionMetadata = graphMessageSubscriptionMetadata;
    }

    /**
     * Gets the name of the graph.
     *
     * @return The graph name.
     */
    public String getGraphName() {
        return graphName;
    }

    /**
     * Sets the name of the graph.
     *
     * @param graphName The graph name to set.
     */
    public void setGraphName(String graphName) {
        this.graphName = graphName;
    }

    /**
     * Gets the graph transaction data.
     *
     * @return The graph transaction data.
     */
    public GraphTransactionData getGraphTransactionData() {
        return graphTransactionData;
    }

    /**
     * Sets the graph transaction data.
     *
     * @param graphTransactionData The graph transaction data to set.
     */
    public void setGraphTransactionData(GraphTransactionData graphTransactionData) {
        this.graphTransactionData = graphTransactionData;
    }

    /**
     * Gets the name of the spectrum user.
     *
     * @return The spectrum user name.
     */
    public String getSpectrumUserName() {
        return spectrumUserName;
    }

    /**
     * Sets the name of the spectrum user.
     *
     * @param spectrumUserName The spectrum user name to set.
     */
    public void setSpectrumUserName(String spectrumUserName) {
        this.spectrumUserName = spectrumUserName;
    }
}
