/*
 * Jackson mix-in for canvas links that picks the subtype from an existing type property. "child"
 * maps to ChildCanvasLink, and input with no type falls back to ChildCanvasLink. The four port and
 * activity ids are exposed as JSON properties, and null values are omitted.
 */
package com.pb.spectrum.platform.server.common.api.flows.dataflow;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonSubTypes;
import com.fasterxml.jackson.annotation.JsonTypeInfo;

@JsonTypeInfo(use = JsonTypeInfo.Id.NAME,
        include = JsonTypeInfo.As.EXISTING_PROPERTY,
        property = "type",
        visible = true,
        defaultImpl = ChildCanvasLink.class)
@JsonSubTypes({
        @JsonSubTypes.Type(name = "child", value = ChildCanvasLink.class)
})
@JsonInclude(JsonInclude.Include.NON_NULL)
public abstract class CanvasLinkMixin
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
