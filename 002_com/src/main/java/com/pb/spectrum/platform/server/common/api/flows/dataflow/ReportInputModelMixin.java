/*
 * Jackson mix-in for a report input, exposing its id, name and field transformers, while the
 * linked dataflow stage is written by object identity keyed on that stage's "id" property.
 */
package com.pb.spectrum.platform.server.common.api.flows.dataflow;

import com.fasterxml.jackson.annotation.JsonIdentityInfo;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonTypeName;
import com.fasterxml.jackson.annotation.ObjectIdGenerators;

import java.util.List;

@JsonTypeName("reportInput")
public class ReportInputModelMixin
{
	@JsonProperty
	private String id;
	@JsonProperty
	private String name;
	@JsonProperty
	private List<FieldTransformerModel> fieldTransformers;

	/**
	 * With a property-based generator the first occurrence of a stage is written in full and later
	 * references to the same stage are written as its id value alone.
	 */
	@JsonIdentityInfo(generator = ObjectIdGenerators.PropertyGenerator.class, property = "id")
	private StageModel dataflowStage;
}
