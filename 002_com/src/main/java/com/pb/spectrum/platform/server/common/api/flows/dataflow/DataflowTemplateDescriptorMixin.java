/*
 * Gives Jackson the type name "template", writes id, type and lastModifiedDate in that order, and
 * leaves version out by ignoring its getter.
 */
package com.pb.spectrum.platform.server.common.api.flows.dataflow;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.fasterxml.jackson.annotation.JsonTypeName;

import java.util.Date;

@JsonTypeName("template")
@JsonPropertyOrder(value = {
        "id", "type", "stageName", "lastModifiedDate"})
public abstract class DataflowTemplateDescriptorMixin
{
    @JsonProperty
    private String id;
    @JsonProperty
    private DataflowTypeModel type;
    @JsonProperty(value = "lastModifiedDate")
    private Date lastModifiedDate;

    // Matched to getVersion by signature. With no other version accessor annotated, Jackson drops
    // the whole property from both reading and writing.
    @JsonIgnore
    abstract String getVersion();
}
