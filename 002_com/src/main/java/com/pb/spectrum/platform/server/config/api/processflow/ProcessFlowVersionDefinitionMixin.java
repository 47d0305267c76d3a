/*
 * Jackson mix-in for process flow versions that serializes the name but leaves getEntityId out of
 * JSON.
 */
package com.pb.spectrum.platform.server.config.api.processflow;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonTypeName;

@JsonTypeName
public abstract class ProcessFlowVersionDefinitionMixin
{
    public abstract String getName();

    @JsonIgnore
    public abstract String getEntityId();
}
