/*
 * Jackson mix-in that names the stage-targeted option type "stageTarget" and exposes its stageId
 * and optionName fields.
 */
package com.pb.spectrum.platform.server.common.api.flows.dataflow;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonTypeName;

@JsonTypeName("stageTarget")
public class StageTargetModelMixin extends OptionTargetModel
{
	@JsonProperty
	private String stageId;
	@JsonProperty
	private String optionName;
}
