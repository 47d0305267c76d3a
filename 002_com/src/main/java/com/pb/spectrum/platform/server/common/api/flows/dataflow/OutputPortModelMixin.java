/*
 * Jackson mix-in that names output ports outputPort and exposes all five port fields as JSON
 * properties under their field names.
 */
package com.pb.spectrum.platform.server.common.api.flows.dataflow;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonTypeName;

@JsonTypeName("outputPort")
public abstract class OutputPortModelMixin {
    @JsonProperty
    private String id;
    @JsonProperty
    private String portId;
    @JsonProperty
    private String label;
    @JsonProperty
    private String portName;
    @JsonProperty
    private ChannelModel channel;
}
