/*
 * Jackson mix-in for StageModel that marks all 18 of its fields as JSON properties under the type
 * name "stage". It fixes the order in which they are written.
 */
package com.pb.spectrum.platform.server.common.api.flows.dataflow;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.fasterxml.jackson.annotation.JsonTypeName;

import java.util.List;
import java.util.Map;

/**
 * Output puts stageName ahead of settings, so when such JSON is read back the stage name is
 * already bound when SettingsModelDeserializer reads it from the parent stage.
 */
@JsonTypeName("stage")
@JsonPropertyOrder({
		"id",
		"stageId",
		"stageName",
		"numInstances",
		"distributed",
		"groupFieldName",
		"batchSize",
		"stageVersion",
		"dataflow",
		"label",
		"dataflowLabel",
		"settings",
		"tablespaceId",
		"childDataflow",
		"options",
		"properties",
		"inputPorts",
		"outputPorts"
})
public abstract class StageModelMixin
{
    @JsonProperty
    private String id;
    @JsonProperty
    private String stageId;
    @JsonProperty
    private String stageName;
    @JsonProperty
    private int numInstances = 1;
    @JsonProperty
    private boolean distributed = false;
    @JsonProperty
    private String groupFieldName;
    @JsonProperty
    private int batchSize;
    @JsonProperty
    private String stageVersion;
    @JsonProperty
    private String dataflow;
    @JsonProperty
    private String label;
    @JsonProperty
    private String dataflowLabel;
    @JsonProperty
    private SettingsModel settings;
    @JsonProperty
    private String tablespaceId;
    @JsonProperty
    private DataflowModel childDataflow;
    @JsonProperty
    private Map<String, String> options;
    @JsonProperty
    private Map<String, String> properties;
    @JsonProperty
    private List<InputPortModel> inputPorts;
    @JsonProperty
    private List<OutputPortModel> outputPorts;
}
