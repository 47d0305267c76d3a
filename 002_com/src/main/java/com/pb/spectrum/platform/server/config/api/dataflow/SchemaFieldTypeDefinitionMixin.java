/*
 * Jackson mix-in for the "schema" field type; it binds the list of field definitions it holds.
 */
package com.pb.spectrum.platform.server.config.api.dataflow;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonTypeName;

import java.util.List;

@JsonTypeName("schema")
public abstract class SchemaFieldTypeDefinitionMixin extends FieldTypeDefinitionMixin {

    @JsonProperty
    private List<FieldDefinition> fields;

}
