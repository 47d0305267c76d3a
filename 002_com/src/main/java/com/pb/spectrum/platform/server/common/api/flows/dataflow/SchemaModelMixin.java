/*
 * Jackson mix-in for a named schema that uses the type name "schema" and exposes its name and list
 * of field models.
 */
package com.pb.spectrum.platform.server.common.api.flows.dataflow;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonTypeName;

import java.util.ArrayList;
import java.util.List;

@JsonTypeName("schema")
public class SchemaModelMixin
{
	@JsonProperty
	private String name;
	@JsonProperty
	private List<FieldModel> fields = new ArrayList<>();
}
