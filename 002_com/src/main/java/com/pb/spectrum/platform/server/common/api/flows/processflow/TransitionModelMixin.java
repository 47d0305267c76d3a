/*
 * Jackson mixin that supplies the JSON mapping for the transition model. It gives the type the
 * name "transition", exposes each of the seven private fields as a property, and fixes their
 * output order. The field names must match the target model's names for Jackson to apply these
 * annotations.
 */
package com.pb.spectrum.platform.server.common.api.flows.processflow;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.fasterxml.jackson.annotation.JsonTypeName;

@JsonTypeName("transition")
@JsonPropertyOrder({
        "id",
        "transitionId",
        "transitionType",
        "label",
        "condition",
        "fromActivity",
        "toActivity"
})
public class TransitionModelMixin {

    @JsonProperty
    private String id;

    @JsonProperty
    private String transitionId;

    @JsonProperty
    private String transitionType;

    @JsonProperty
    private String label;

    @JsonProperty
    private String condition;

    @JsonProperty
    private ActivityModel fromActivity;

    @JsonProperty
    private ActivityModel toActivity;
}
