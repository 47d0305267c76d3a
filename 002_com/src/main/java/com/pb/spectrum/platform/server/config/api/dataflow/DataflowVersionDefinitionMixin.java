/*
 * Jackson annotations for DataflowVersionDefinition: the name is written, but the entity id, which
 * repeats it, is left out.
 */
package com.pb.spectrum.platform.server.config.api.dataflow;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonTypeName;

@JsonTypeName
public abstract class DataflowVersionDefinitionMixin {
    public abstract String getName();

    @JsonIgnore
    public abstract String getEntityId();
}
