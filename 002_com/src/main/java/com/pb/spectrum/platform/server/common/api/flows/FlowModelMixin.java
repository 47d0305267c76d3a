/*
 * Jackson mix-in annotations for a flow model. They expose six private fields as JSON properties
 * in a fixed order and choose the concrete flow class from the flowType value. Because the type id
 * is an existing, visible property, flowType is read both as the discriminator and as an ordinary
 * field.
 */
package com.pb.spectrum.platform.server.common.api.flows;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.fasterxml.jackson.annotation.JsonSubTypes;
import com.fasterxml.jackson.annotation.JsonTypeInfo;
import com.pb.spectrum.platform.server.common.api.flows.dataflow.DataflowModel;
import com.pb.spectrum.platform.server.common.api.flows.processflow.ProcessFlowModel;

import java.util.Date;

@JsonTypeInfo(use = JsonTypeInfo.Id.NAME,
        include = JsonTypeInfo.As.EXISTING_PROPERTY,
        property = "flowType",
        visible = true)
@JsonSubTypes({
        // A flowType of "dataflow" is read into DataflowModel and "processFlow" into
        // ProcessFlowModel, and these names are case-sensitive.
        @JsonSubTypes.Type(name = "dataflow", value = DataflowModel.class),
        @JsonSubTypes.Type(name = "processFlow", value = ProcessFlowModel.class)
})
@JsonPropertyOrder({
        "id",
        "flowType",
        "versionName",
        "versionComment",
        "createdBy",
        "createdDate"
})
public abstract class FlowModelMixin
{
    @JsonProperty
    private String id;
    @JsonProperty
    private String flowType;
    @JsonProperty
    private String versionName;
    @JsonProperty
    private String versionComment;
    @JsonProperty
    private String createdBy;
    @JsonProperty
    private Date createdDate;
}
