/*
 * Jackson mix-in that names output models output and adds dataflowOutputId and inputPort to the
 * properties inherited from InterfaceModelMixin.
 */
package com.pb.spectrum.platform.server.common.api.flows.dataflow;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonTypeName;

@JsonTypeName("output")
public abstract class OutputModelMixin extends InterfaceModelMixin {

    @JsonProperty
    private String dataflowOutputId;

    @JsonProperty
    private InputPortModel inputPort;
}
