/*
 * Declares how activity interface locations map to JSON. A type id named locationType selects
 * ConcreteActivityLocationModel for the value concrete and RefActivityLocationModel for ref. The
 * id, locationId and name properties are written first, in that order.
 */
package com.pb.spectrum.platform.server.common.api.flows.processflow;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.fasterxml.jackson.annotation.JsonSubTypes;
import com.fasterxml.jackson.annotation.JsonTypeInfo;
import com.fasterxml.jackson.annotation.JsonTypeName;

@JsonTypeInfo(property = "locationType", use = JsonTypeInfo.Id.NAME, include = JsonTypeInfo.As.EXTERNAL_PROPERTY)
@JsonSubTypes(value = {@JsonSubTypes.Type(value = ConcreteActivityLocationModel.class, name = "concrete"),
		@JsonSubTypes.Type(value = RefActivityLocationModel.class, name = "ref")})
@JsonPropertyOrder({"id", "locationId", "name"})
@JsonTypeName(value = "activityInterfaceLocation")
public abstract class ActivityInterfaceLocationModelMixin {
	
	@JsonProperty
	protected String id;
	@JsonProperty
	private String locationId;
	@JsonProperty
	private String name;
	
}
