/*
 * Jackson mix-in exposing x and y as string properties; NON_NULL drops either one from the output
 * when it is null.
 */
package com.pb.spectrum.platform.server.common.api.flows.dataflow;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonInclude(JsonInclude.Include.NON_NULL)
public abstract class LocationMixin {
	@JsonProperty
	private String x;
	@JsonProperty
	private String y;
}
