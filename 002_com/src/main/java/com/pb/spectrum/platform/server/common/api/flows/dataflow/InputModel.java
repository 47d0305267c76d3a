/*
 * Dataflow input interface: extends InterfaceModel with the id of the dataflow input it stands for
 * and the output port through which its records leave. Equality and hashing use only these two
 * fields, and toString appends the superclass string after its own.
 */
package com.pb.spectrum.platform.server.common.api.flows.dataflow;

import java.util.Objects;

public class InputModel extends InterfaceModel {

    private String dataflowInputId;
    private OutputPortModel outputPort;

    public String getDataflowInputId() {
        return dataflowInputId;
    }

    public void setDataflowInputId(String dataflowInputId) {
        this.dataflowInputId = dataflowInputId;
    }

    public OutputPortModel getOutputPort() {
        return outputPort;
    }

    public void setOutputPort(OutputPortModel outputPort) {
        this.outputPort = outputPort;
    }

    @Override
    public boolean equals(Object o) {
        // super.equals is never called, so two inputs with the same dataflowInputId and output
        // port are equal even when their inherited state differs; the getClass test means an
        // InputModel never equals an instance of a subclass.
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        InputModel that = (InputModel) o;
        return Objects.equals(dataflowInputId, that.dataflowInputId) &&
                Objects.equals(outputPort, that.outputPort);
    }

    @Override
    public int hashCode() {
        return Objects.hash(dataflowInputId, outputPort);
    }

    @Override
    public String toString() {
        return "InputModel{" +
                "dataflowInputId='" + dataflowInputId + '\'' +
                ", outputPort=" + outputPort +
                "} " + super.toString();
    }
}
