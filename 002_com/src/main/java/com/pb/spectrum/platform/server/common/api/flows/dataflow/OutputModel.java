/*
 * Dataflow output interface: extends InterfaceModel with the id of the dataflow output it stands
 * for and the input port through which its records arrive. Equality and hashing use only these two
 * fields, and toString appends the superclass string after its own.
 */
package com.pb.spectrum.platform.server.common.api.flows.dataflow;

import java.util.Objects;

public class OutputModel extends InterfaceModel {

    private String dataflowOutputId;
    private InputPortModel inputPort;

    public String getDataflowOutputId() {
        return dataflowOutputId;
    }

    public void setDataflowOutputId(String dataflowOutputId) {
        this.dataflowOutputId = dataflowOutputId;
    }

    public InputPortModel getInputPort() {
        return inputPort;
    }

    public void setInputPort(InputPortModel inputPort) {
        this.inputPort = inputPort;
    }

    @Override
    public boolean equals(Object o) {
        // super.equals is never called, so two outputs with the same dataflowOutputId and input
        // port are equal even when their inherited state differs; the getClass test means an
        // OutputModel never equals an instance of a subclass.
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        OutputModel that = (OutputModel) o;
        return Objects.equals(dataflowOutputId, that.dataflowOutputId) &&
                Objects.equals(inputPort, that.inputPort);
    }

    @Override
    public int hashCode() {
        return Objects.hash(dataflowOutputId, inputPort);
    }

    @Override
    public String toString() {
        return "OutputModel{" +
                "dataflowOutputId='" + dataflowOutputId + '\'' +
                ", inputPort=" + inputPort +
                "} " + super.toString();
    }
}
