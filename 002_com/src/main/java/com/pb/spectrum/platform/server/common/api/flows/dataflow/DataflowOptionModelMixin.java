/*
 * Gives Jackson the type name "dataflowOption" and marks the option and its target list for direct
 * field serialization and binding.
 */
package com.pb.spectrum.platform.server.common.api.flows.dataflow;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonTypeName;

import java.util.List;

@JsonTypeName("dataflowOption")
public abstract class DataflowOptionModelMixin
{
    @JsonProperty
    private OptionModel option;
    @JsonProperty
    private List<OptionTargetModel> optionTargets;

}
