/*
 * Jackson annotation holder that gives location metadata the type name activityLocationMetadata
 * and exposes its name field.
 */
package com.pb.spectrum.platform.server.common.api.flows.processflow;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonTypeName;

@JsonTypeName("activityLocationMetadata")
public abstract class ActivityLocationMetadataModelMixin {
	
	@JsonProperty
	private String name;
	
}
