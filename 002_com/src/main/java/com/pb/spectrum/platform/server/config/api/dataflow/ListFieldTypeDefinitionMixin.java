/*
 * Jackson mix-in for the "list" field type; it binds the element type as a nested field type.
 */
package com.pb.spectrum.platform.server.config.api.dataflow;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonTypeName;

@JsonTypeName("list")
public abstract class ListFieldTypeDefinitionMixin extends FieldTypeDefinitionMixin {

    @JsonProperty
    private FieldTypeDefinition type;
}
