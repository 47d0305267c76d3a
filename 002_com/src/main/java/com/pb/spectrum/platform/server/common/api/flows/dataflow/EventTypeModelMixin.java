/*
 * Gives Jackson the type name "eventType" and marks the id, name and filter list for direct
 * serialization and binding, matched by field name.
 */
package com.pb.spectrum.platform.server.common.api.flows.dataflow;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonTypeName;

import java.util.ArrayList;
import java.util.List;

@JsonTypeName("eventType")
public abstract class EventTypeModelMixin
{
    @JsonProperty
    private String id;
    @JsonProperty
    private String name;
    @JsonProperty
    private List<FilterModel> filters = new ArrayList<>();

}
