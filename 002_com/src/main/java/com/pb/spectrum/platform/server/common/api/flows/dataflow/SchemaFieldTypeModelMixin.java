/*
 * Jackson mix-in for a schema field type, named "schema", that exposes the nested list of field
 * models.
 */
package com.pb.spectrum.platform.server.common.api.flows.dataflow;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonTypeName;

import java.util.List;

@JsonTypeName("schema")
public abstract class SchemaFieldTypeModelMixin extends FieldTypeModelMixin
{
	@JsonProperty
	private List<FieldModel> fields;
}
