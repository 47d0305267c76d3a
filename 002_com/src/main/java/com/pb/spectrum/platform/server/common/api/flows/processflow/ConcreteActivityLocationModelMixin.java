/*
 * Jackson annotations for concrete activity locations: the type name concreteActivityLocation and
 * a location property holding a data source location, whose own type id selects its subtype.
 */
package com.pb.spectrum.platform.server.common.api.flows.processflow;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonTypeName;

@JsonTypeName(value = "concreteActivityLocation")
public abstract class ConcreteActivityLocationModelMixin extends ActivityInterfaceLocationModel {
	
	@JsonProperty
	private DataSourceInterfaceLocationModel location;
	
}
