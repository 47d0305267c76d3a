/*
 * Jackson annotation holder with the type name jobActivityInterface, matching its subtype
 * registration; it adds an options list to the inherited interface properties.
 */
package com.pb.spectrum.platform.server.common.api.flows.processflow;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonTypeName;
import com.pb.spectrum.platform.server.common.api.flows.dataflow.OptionModel;

import java.util.List;

@JsonTypeName("jobActivityInterface")
public abstract class JobActivityInterfaceModelMixin extends ActivityInterfaceModelMixin {
	
	@JsonProperty
	private List<OptionModel> options;
	
}
