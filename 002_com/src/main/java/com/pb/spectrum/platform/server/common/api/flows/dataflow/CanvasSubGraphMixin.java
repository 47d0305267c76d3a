/*
 * Jackson mix-in that exposes a sub-graph's id, its location and its child node and link lists as
 * JSON properties, omitting any that are null.
 */
package com.pb.spectrum.platform.server.common.api.flows.dataflow;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

@JsonInclude(JsonInclude.Include.NON_NULL)
public abstract class CanvasSubGraphMixin
{
    @JsonProperty
    private String id;
    @JsonProperty
    private Location location;
    @JsonProperty
    private List<ChildCanvasNode> childCanvasNode;
    @JsonProperty
    private List<ChildCanvasLink> childCanvasLink;
}
