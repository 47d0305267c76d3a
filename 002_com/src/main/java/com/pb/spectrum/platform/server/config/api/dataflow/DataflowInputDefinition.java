/*
 * Describes a named input of a dataflow, persisted as a DataflowInput node that embeds one output
 * port. It extends DataflowInterfaceDefinition, and equals and hashCode defer to that superclass
 * before looking at the input id and the port.
 */
package com.pb.spectrum.platform.server.config.api.dataflow;

import com.pb.spectrum.api.persistence.NodeEntity;
import com.pb.spectrum.api.persistence.Property;
import com.pb.spectrum.api.persistence.Relationship;

import java.util.Objects;

/**
 * Data flow input specifications. Defines data that external to dataflow,
 * which can be passed from preceding flow-diagram etc.
 *
 */
@NodeEntity(name = "DataflowInput")
public class DataflowInputDefinition extends DataflowInterfaceDefinition {
    @Property(name = "dataflowInputId")
    private String dataflowInputId;
    /**
     * Declared with an EMBEDDED lifecycle and no direction, whereas DataflowOutputDefinition
     * declares its input port INCOMING.
     */
    @Relationship(type = "outputPort", lifecycle = Relationship.Lifecycle.EMBEDDED)
    private DataflowOutputPortDefinition outputPort;

    public DataflowInputDefinition() {
    }

    public DataflowInputDefinition(String dataflowInputId) {
        this.dataflowInputId = dataflowInputId;
    }

    public String getDataflowInputId() {
        return dataflowInputId;
    }

    public void setDataflowInputId(String dataflowInputId) {
        this.dataflowInputId = dataflowInputId;
    }

    /**
     * Get the output port defined on this dataflow input specification.
     */
    public DataflowOutputPortDefinition getOutputPort() {
        return outputPort;
    }

    /**
     * Associate an output port with this dataflow input specification.
     */
    public void setOutputPort(DataflowOutputPortDefinition outputPort) {
        this.outputPort = outputPort;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if ((o == null) || (getClass() != o.getClass())) {
            return false;
        }
        // Both objects have the same class by this point, so the superclass comparison covers
        // inherited fields before the input id and port are compared.
        if (!super.equals(o)) return false;
        DataflowInputDefinition that = (DataflowInputDefinition) o;
        return Objects.equals(dataflowInputId, that.dataflowInputId) &&
                Objects.equals(outputPort, that.outputPort);
    }

    @Override
    public int hashCode() {
        return Objects.hash(super.hashCode(), dataflowInputId, outputPort);
    }

    @Override
    public String toString() {
        // Prints only this class's two fields; inherited state from the superclass is not shown.
        return "DataflowInputDefinition{" +
                "dataflowInputId='" + dataflowInputId + '\'' +
                ", outputPort=" + outputPort +
                '}';
    }
}
