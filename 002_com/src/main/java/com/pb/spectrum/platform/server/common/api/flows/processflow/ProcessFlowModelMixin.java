/*
 * Jackson annotations for process flows: the type name processFlow, a fixed property order, and
 * seven fields exposed as properties on top of the parent annotation holder. Names in the order
 * list that are not declared here take their listed place whenever the serialized class has them.
 */
package com.pb.spectrum.platform.server.common.api.flows.processflow;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.fasterxml.jackson.annotation.JsonTypeName;
import com.pb.spectrum.platform.server.common.api.flows.FlowModelMixin;
import com.pb.spectrum.platform.server.common.api.flows.dataflow.NotificationModel;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@JsonTypeName(value = "processFlow")
@JsonPropertyOrder(value = {"id", "name", "flowType", "versionName", "versionComment", "createdBy", "createdDate", "lastModifiedBy", "lastModifiedDate", "properties", "notifications", "activities", "transitions"})
public abstract class ProcessFlowModelMixin extends FlowModelMixin {
	
	@JsonProperty
	private String name;
	@JsonProperty
	private String lastModifiedBy;
	// Jackson writes a Date as epoch milliseconds unless the mapper is configured otherwise.
	@JsonProperty
	private Date lastModifiedDate;
	// When this class is used as a Jackson mix-in, only the annotations carry over; these initial
	// empty collections are not applied to the target class.
	@JsonProperty
	private Map<String, String> properties = new HashMap<>();
	@JsonProperty
	private List<NotificationModel> notifications = new ArrayList<>();
	@JsonProperty
	private List<ActivityModel> activities = new ArrayList<>();
	@JsonProperty
	private List<TransitionModel> transitions = new ArrayList<>();
	
}
