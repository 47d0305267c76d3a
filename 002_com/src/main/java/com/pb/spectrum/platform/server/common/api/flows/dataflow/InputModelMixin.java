/*
 * Jackson mix-in that names input models input and adds dataflowInputId and outputPort to the
 * properties inherited from InterfaceModelMixin.
 */
package com.pb.spectrum.platform.server.common.api.flows.dataflow;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonTypeName;

@JsonTypeName("input")
public abstract class InputModelMixin extends InterfaceModelMixin {

    @JsonProperty
    private String dataflowInputId;

    @JsonProperty
    private OutputPortModel outputPort;

}
