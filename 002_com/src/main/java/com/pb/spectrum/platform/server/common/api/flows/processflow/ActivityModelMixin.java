/*
 * Jackson annotations for activities, with the type name activity and a fixed property order that
 * matches ActivityModel's field order. The activityId property serves as the object id. The first
 * time an activity instance is written it appears in full, later references to the same instance
 * are written as just its activityId, and on reading those ids resolve back to the single
 * instance.
 */
package com.pb.spectrum.platform.server.common.api.flows.processflow;

import com.fasterxml.jackson.annotation.JsonIdentityInfo;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.fasterxml.jackson.annotation.JsonTypeName;
import com.fasterxml.jackson.annotation.ObjectIdGenerators;

import java.util.List;

@JsonTypeName(value = "activity")
@JsonIdentityInfo(generator = ObjectIdGenerators.PropertyGenerator.class, property = "activityId")
@JsonPropertyOrder(value = {"id", "activityId", "activityName", "type", "split", "join", "label", "settings", "inputs", "outputs"})
public class ActivityModelMixin {

    @JsonProperty
    private String id;
    @JsonProperty
    private String activityId;
    @JsonProperty
    private String activityName;
    @JsonProperty
    private String type;
    @JsonProperty
    private SplitModel split;
    @JsonProperty
    private JoinModel join;
    @JsonProperty
    private String label;
    @JsonProperty
    private String settings;
    @JsonProperty
    private List<ActivityInterfaceLocationModel> inputs;
    @JsonProperty
    private List<ActivityInterfaceLocationModel> outputs;

}
