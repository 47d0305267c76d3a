/*
 * Jackson mix-in that gives group targets the type name groupTarget and exposes their type field.
 */
package com.pb.spectrum.platform.server.common.api.flows.dataflow;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonTypeName;

@JsonTypeName("groupTarget")
public abstract class GroupTargetModelMixin {
	@JsonProperty
	private String type;
}
