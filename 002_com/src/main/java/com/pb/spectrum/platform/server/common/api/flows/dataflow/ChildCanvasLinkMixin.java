/*
 * Jackson mix-in that exposes a child link's four port and activity ids as JSON properties and
 * leaves out null ones.
 */
package com.pb.spectrum.platform.server.common.api.flows.dataflow;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonInclude(JsonInclude.Include.NON_NULL)
public abstract class ChildCanvasLinkMixin
{
    @JsonProperty
    private String fromPortID;
    @JsonProperty
    private String toPortID;
    @JsonProperty
    private String fromActivityID;
    @JsonProperty
    private String toActivityID;
}
