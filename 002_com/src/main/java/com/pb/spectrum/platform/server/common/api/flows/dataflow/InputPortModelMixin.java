/*
 * Jackson mix-in that names input ports inputPort and exposes all five port fields, writing
 * channel under the explicit property name channel.
 */
package com.pb.spectrum.platform.server.common.api.flows.dataflow;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonTypeName;

@JsonTypeName("inputPort")
public abstract class InputPortModelMixin {
	@JsonProperty
	private String id;
	@JsonProperty
	private String portId;
	@JsonProperty
	private String label;
	@JsonProperty
	private String portName;
	@JsonProperty(value = "channel")
	private ChannelModel channel;
}
