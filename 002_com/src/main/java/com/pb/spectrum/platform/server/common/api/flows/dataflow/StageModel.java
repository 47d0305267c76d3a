/*
 * Mutable bean describing one stage in a dataflow: its identifiers, name and version, parallelism
 * settings (instance count, distribution, grouping field, batch size), labels, settings, an
 * optional child dataflow, option and property maps, and its input and output ports. The no-arg
 * constructor starts with one instance, not distributed, and empty collections. The two full
 * constructors store whatever references they are given, including nulls. The String-settings
 * constructor wraps the text in a SettingsModel and delegates to the full one. Equality, hashing
 * and the text form all cover every one of the 18 fields, recursing into the child dataflow, maps
 * and port lists.
 */
package com.pb.spectrum.platform.server.common.api.flows.dataflow;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class StageModel
{
	private String id;

	private String stageId;

	private String stageName;

	/**
	 * Defaults to 1 only for the no-arg constructor; the full constructors take any int, including
	 * 0 or negative values, unchecked.
	 */
	private int numInstances = 1;

	private boolean distributed = false;

	private String groupFieldName;
    
    /**
     * No default is set here, so a stage built with the no-arg constructor has a batch size of 0
     * until one is assigned.
     */
    private int batchSize;
    
    private String stageVersion;

    private String dataflow;

    private String label;

    private String dataflowLabel;

    /**
     * Null until set when the no-arg constructor is used; SettingsModelSerializer reads the
     * settings string through this field.
     */
    private SettingsModel settings;
    
    private String tablespaceId;
    
    /**
     * Holds a whole nested dataflow, so equals, hashCode and toString of this stage also walk that
     * dataflow.
     */
    private DataflowModel childDataflow;

	/**
	 * These four collections start empty only for the no-arg constructor; the full constructors
	 * and setters replace them with the given references, which may be null.
	 */
	private Map<String, String> options = new HashMap<>();

	private Map<String, String> properties = new HashMap<>();

	private List<InputPortModel> inputPorts = new ArrayList<>();
	
	private List<OutputPortModel> outputPorts = new ArrayList<>();

    public StageModel()
	{
	}

	public StageModel(String id, String stageId, String stageName, int numInstances,
            boolean distributed, String groupFieldName, int batchSize, String stageVersion, String dataflow, String label, String dataflowLabel, String settings,
            String tablespaceId, DataflowModel childDataflow, Map<String, String> options,
            Map<String, String> properties, List<InputPortModel> inputPorts, List<OutputPortModel> outputPorts)
	{
        // Wraps the settings text in a new SettingsModel even when it is null, so getSettings()
        // returns a non-null model whose content may be null.
        this(id, stageId, stageName, numInstances, distributed, groupFieldName, batchSize, stageVersion, dataflow, label, dataflowLabel, new SettingsModel(settings), tablespaceId,
				childDataflow, options, properties, inputPorts, outputPorts);
    }


	/**
	 * Assigns every argument directly with no copying or checks; later changes the caller makes to
	 * the passed maps or lists show through this stage.
	 */
	public StageModel(String id, String stageId, String stageName, int numInstances,
                      boolean distributed, String groupFieldName, int batchSize, String stageVersion, String dataflow, String label, String dataflowLabel, SettingsModel settings,
					  String tablespaceId, DataflowModel childDataflow, Map<String, String> options,
					  Map<String, String> properties, List<InputPortModel> inputPorts, List<OutputPortModel> outputPorts)
	{
		this.id = id;
		this.stageId = stageId;
		this.stageName = stageName;
		this.numInstances = numInstances;
		this.distributed = distributed;
		this.groupFieldName = groupFieldName;
		this.batchSize = batchSize;
		this.stageVersion = stageVersion;
        this.dataflow = dataflow;
        this.label = label;
        this.dataflowLabel = dataflowLabel;
        this.settings = settings;
        this.tablespaceId = tablespaceId;
		this.childDataflow = childDataflow;
		this.options = options;
		this.properties = properties;
		this.inputPorts = inputPorts;
		this.outputPorts = outputPorts;

	}
	public String getId()
	{
		return id;
	}

	public void setId(String id)
	{
		this.id = id;
	}

	public String getStageId()
	{
		return stageId;
	}

	public void setStageId(String stageId)
	{
		this.stageId = stageId;
	}

	public String getStageName()
	{
		return stageName;
	}

	public void setStageName(String stageName)
	{
		this.stageName = stageName;
	}

	public int getNumInstances()
	{
		return numInstances;
	}

	public void setNumInstances(int numInstances)
	{
		this.numInstances = numInstances;
	}

	public boolean isDistributed()
	{
		return distributed;
	}

	public void setDistributed(boolean distributed)
	{
		this.distributed = distributed;
	}

	public String getGroupFieldName()
	{
		return groupFieldName;
	}

	public void setGroupFieldName(String groupFieldName)
	{
		this.groupFieldName = groupFieldName;
	}

    public int getBatchSize() {
        return batchSize;
    }

    public void setBatchSize(int batchSize) {
        this.batchSize = batchSize;
    }

    public String getStageVersion() {
        return stageVersion;
    }

    public void setStageVersion(String stageVersion) {
        this.stageVersion = stageVersion;
    }

    public String getDataflow() {
        return dataflow;
    }

    public void setDataflow(String dataflow) {
        this.dataflow = dataflow;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getDataflowLabel() {
        return dataflowLabel;
    }

    public void setDataflowLabel(String dataflowLabel) {
        this.dataflowLabel = dataflowLabel;
    }

    public SettingsModel getSettings()
	{
		return settings;
	}

	public void setSettings(SettingsModel settings)
	{
		this.settings = settings;
	}

	public String getTablespaceId()
	{
		return tablespaceId;
	}

	public void setTablespaceId(String tablespaceId)
	{
		this.tablespaceId = tablespaceId;
	}

    public DataflowModel getChildDataflow() {
        return childDataflow;
    }

    public void setChildDataflow(DataflowModel childDataflow) {
        this.childDataflow = childDataflow;
    }

    /**
     * Returns the stored map itself, so changes made through it alter this stage, including its
     * equality and hash.
     */
    public Map<String, String> getOptions() {
        return options;
    }

    public void setOptions(Map<String, String> options) {
        this.options = options;
    }

    public Map<String, String> getProperties() {
        return properties;
    }

    public void setProperties(Map<String, String> properties) {
        this.properties = properties;
    }

    public List<InputPortModel> getInputPorts() {
        return inputPorts;
    }

    public void setInputPorts(List<InputPortModel> inputPorts) {
        this.inputPorts = inputPorts;
    }

    public List<OutputPortModel> getOutputPorts() {
        return outputPorts;
    }

    public void setOutputPorts(List<OutputPortModel> outputPorts) {
        this.outputPorts = outputPorts;
    }

    /**
     * The getClass() test excludes subclasses; port lists compare element by element in order, so
     * the same ports in a different order make two stages unequal.
     */
    @Override
	public boolean equals(Object o)
	{
		if (this == o)
			return true;
		if (o == null || getClass() != o.getClass())
			return false;
		StageModel that = (StageModel) o;
		return numInstances == that.numInstances &&
				distributed == that.distributed &&
				batchSize == that.batchSize &&
				Objects.equals(id, that.id) &&
				Objects.equals(stageId, that.stageId) &&
				Objects.equals(stageName, that.stageName) &&
				Objects.equals(groupFieldName, that.groupFieldName) &&
				Objects.equals(stageVersion, that.stageVersion) &&
				Objects.equals(dataflow, that.dataflow) &&
				Objects.equals(label, that.label) &&
				Objects.equals(dataflowLabel, that.dataflowLabel) &&
				Objects.equals(settings, that.settings) &&
				Objects.equals(tablespaceId, that.tablespaceId) &&
				Objects.equals(childDataflow, that.childDataflow) &&
				Objects.equals(options, that.options) &&
				Objects.equals(properties, that.properties) &&
				Objects.equals(inputPorts, that.inputPorts) &&
				Objects.equals(outputPorts, that.outputPorts);
	}

	@Override
	public int hashCode() {

		// Covers the same 18 fields as equals; since all are mutable, a stage changed while held
		// in a hash-based set or map may no longer be found there.
		return Objects
				.hash(id, stageId, stageName, numInstances, distributed, groupFieldName, batchSize, stageVersion, dataflow,
						label, dataflowLabel, settings, tablespaceId, childDataflow, options, properties, inputPorts,
						outputPorts);
	}

	@Override
	public String toString()
	{
		// Prints the child dataflow, maps and port lists through their own toString, so a stage
		// with nested dataflows yields a correspondingly nested string.
		return "StageModel{" +
				"id='" + id + '\'' +
				", stageId='" + stageId + '\'' +
				", stageName='" + stageName + '\'' +
				", numInstances=" + numInstances +
				", distributed=" + distributed +
				", groupFieldName='" + groupFieldName + '\'' +
				", batchSize=" + batchSize +
				", stageVersion='" + stageVersion + '\'' +
				", dataflow='" + dataflow + '\'' +
				", label='" + label + '\'' +
				", dataflowLabel='" + dataflowLabel + '\'' +
				", settings='" + settings + '\'' +
				", tablespaceId='" + tablespaceId + '\'' +
				", childDataflow=" + childDataflow +
				", options=" + options +
				", properties=" + properties +
				", inputPorts=" + inputPorts +
				", outputPorts=" + outputPorts +
				'}';
	}
}
