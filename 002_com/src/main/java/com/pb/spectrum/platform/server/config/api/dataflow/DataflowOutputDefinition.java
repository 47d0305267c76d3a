/*
 * Describes a named output of a dataflow, persisted as a DataflowOutput node that embeds one stage
 * input port. It mirrors DataflowInputDefinition, with an input port in place of an output port,
 * and its equality builds on DataflowInterfaceDefinition.
 */
package com.pb.spectrum.platform.server.config.api.dataflow;

import com.pb.spectrum.api.persistence.NodeEntity;
import com.pb.spectrum.api.persistence.Property;
import com.pb.spectrum.api.persistence.Relationship;

import java.util.Objects;

/**
 * Data flow output specifications. Defines data that should be sent to the next flow-diagram
 * in process if any.
 *
 */
@NodeEntity(name = "DataflowOutput")
public class DataflowOutputDefinition extends DataflowInterfaceDefinition {
    @Property(name = "dataflowOutputId")
    private String dataflowOutputId;
    /**
     * Declared INCOMING, while DataflowInputDefinition leaves its port relationship without a
     * direction.
     */
    @Relationship(type = "inputPort", direction = Relationship.Direction.INCOMING, lifecycle = Relationship.Lifecycle.EMBEDDED)
    private DataflowInputPortDefinition inputPort;

    public DataflowOutputDefinition() {
    }

    public DataflowOutputDefinition(String dataflowOutputId) {
        this.dataflowOutputId = dataflowOutputId;
    }

    public String getDataflowOutputId() {
        return dataflowOutputId;
    }

    public void setDataflowOutputId(String dataflowOutputId) {
        this.dataflowOutputId = dataflowOutputId;
    }

    /**
     * Get the input port defined on this dataflow output specification.
     */
    public DataflowInputPortDefinition getInputPort() {
        return inputPort;
    }

    /**
     * Associate an input port with this dataflow output specification.
     */
    public void setInputPort(DataflowInputPortDefinition inputPort) {
        this.inputPort = inputPort;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if ((o == null) || (getClass() != o.getClass())) {
            return false;
        }
        // Port equality reaches through to the channel. DataflowInputPortDefinition compares
        // portId, label, portName and channel, but not its own id, and the channel compares its
        // id, channelId and field transformers. So two outputs with equal ids, whose ports sit on
        // differently identified channels, are unequal.
        if (!super.equals(o)) return false;
        DataflowOutputDefinition that = (DataflowOutputDefinition) o;
        return Objects.equals(dataflowOutputId, that.dataflowOutputId) &&
                Objects.equals(inputPort, that.inputPort);
    }

    @Override
    public int hashCode() {
        return Objects.hash(super.hashCode(), dataflowOutputId, inputPort);
    }

    @Override
    public String toString() {
        // Inherited fields are omitted, but the input port's text includes its channel.
        return "DataflowOutputDefinition{" +
                "dataflowOutputId='" + dataflowOutputId + '\'' +
                ", inputPort=" + inputPort +
                '}';
    }
}
