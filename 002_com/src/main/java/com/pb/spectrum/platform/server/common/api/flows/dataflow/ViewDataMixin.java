/*
 * Jackson annotation holder that mirrors ViewData's fields by name as JSON properties; NON_NULL
 * leaves any null field out of the written JSON.
 */
package com.pb.spectrum.platform.server.common.api.flows.dataflow;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

@JsonInclude(JsonInclude.Include.NON_NULL)
public abstract class ViewDataMixin {

	@JsonProperty
	private String version;
	@JsonProperty
	private List<CanvasNode> canvasNode;
	@JsonProperty
	private List<CanvasLink> canvasLink;
	@JsonProperty
	private List<CanvasSubGraph> canvasSubGraph;

}
