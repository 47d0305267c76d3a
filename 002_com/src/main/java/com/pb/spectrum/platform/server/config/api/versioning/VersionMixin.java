/*
 * Jackson mix-in that chooses the concrete class from the entityType value when reading. A value
 * of Dataflow maps to DataflowVersionDefinition and ProcessFlow maps to
 * ProcessFlowVersionDefinition.
 */
package com.pb.spectrum.platform.server.config.api.versioning;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonSubTypes;
import com.fasterxml.jackson.annotation.JsonTypeInfo;
import com.pb.spectrum.platform.server.config.api.dataflow.DataflowVersionDefinition;
import com.pb.spectrum.platform.server.config.api.processflow.ProcessFlowVersionDefinition;

/**
 * With allowGetters, entityType is still written on output but is not bound as a normal property
 * on input. EXISTING_PROPERTY reads the type id from that same property rather than adding a
 * separate one.
 */
@JsonIgnoreProperties(value = {"entityType"}, allowGetters = true)
@JsonTypeInfo(use = JsonTypeInfo.Id.NAME, include = JsonTypeInfo.As.EXISTING_PROPERTY, property = "entityType", visible = true)
@JsonSubTypes({
        @JsonSubTypes.Type(value = DataflowVersionDefinition.class, name = "Dataflow"),
        @JsonSubTypes.Type(value = ProcessFlowVersionDefinition.class, name = "ProcessFlow")
})
public abstract class VersionMixin {
    // Makes getEntityType serialize as a property, and its returned value is what later selects
    // the subtype.
    @JsonProperty
    public abstract String getEntityType();
}
