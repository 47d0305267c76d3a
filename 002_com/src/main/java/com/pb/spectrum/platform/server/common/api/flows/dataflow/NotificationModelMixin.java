/*
 * Jackson mix-in naming notification models notification and exposing id, event types, message and
 * subject templates and destination strings; its list initializers never run, since Jackson reads
 * only the annotations.
 */
package com.pb.spectrum.platform.server.common.api.flows.dataflow;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonTypeName;

import java.util.ArrayList;
import java.util.List;

@JsonTypeName("notification")
public abstract class NotificationModelMixin {

    @JsonProperty
    private String id;

    @JsonProperty
    private List<EventTypeModel> eventTypes = new ArrayList<>();

    @JsonProperty
    private String messageTemplate;

    @JsonProperty
    private String subjectTemplate;

    @JsonProperty
    private List<String> destinations = new ArrayList<>();
}
