/*
 * Jackson annotation holder with the type name activityMetadata that exposes a name, type, job
 * version id and a nested activity interface, whose own type id picks its subtype.
 */
package com.pb.spectrum.platform.server.common.api.flows.processflow;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonTypeName;

@JsonTypeName("activityMetadata")
public abstract class ActivityMetadataModelMixin {
	
	@JsonProperty
	private String name;
	@JsonProperty
	private String type;
	@JsonProperty
	private String jobVersionId;
	@JsonProperty
	private ActivityInterfaceModel activityInterface;
	
}
