/*
 * Jackson annotations for activity interfaces. A property named type carries the type name:
 * activityInterface selects ActivityInterfaceModel and jobActivityInterface selects
 * JobActivityInterfaceModel. The fields mirror the interface model's seven fields by name, so each
 * one is read and written as a JSON property.
 */
package com.pb.spectrum.platform.server.common.api.flows.processflow;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonSubTypes;
import com.fasterxml.jackson.annotation.JsonTypeInfo;
import com.fasterxml.jackson.annotation.JsonTypeName;

import java.util.List;

@JsonTypeName("activityInterface")
@JsonTypeInfo(property = "type", use = JsonTypeInfo.Id.NAME)
@JsonSubTypes(value = {@JsonSubTypes.Type(value = ActivityInterfaceModel.class, name = "activityInterface"),
		@JsonSubTypes.Type(value = JobActivityInterfaceModel.class, name = "jobActivityInterface")})
public abstract class ActivityInterfaceModelMixin {
	
	@JsonProperty
	private boolean dynamicInputs;
	@JsonProperty
	private boolean dynamicOutputs;
	@JsonProperty
	private boolean splitCapable;
	@JsonProperty
	private boolean joinCapable;
	@JsonProperty
	private boolean requireConfig;
	@JsonProperty
	private List<ActivityLocationMetadataModel> inputs;
	@JsonProperty
	private List<ActivityLocationMetadataModel> outputs;
	
}
