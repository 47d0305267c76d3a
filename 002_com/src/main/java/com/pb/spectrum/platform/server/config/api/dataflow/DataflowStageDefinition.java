/*
 * Records one configured stage inside a dataflow. This covers its identity and type name, how many
 * instances run and whether it is distributed, grouping and batch settings, a settings string,
 * option and property maps, an optional embedded child dataflow version, and its input and output
 * port lists. The persistence annotations store scalar values as node properties and mark id,
 * stageId, stageName and dataflow as keyword fields. They embed the child dataflow and the ports
 * as relationships, with input ports incoming and output ports outgoing. For XML, stageId is the
 * XML ID that report inputs refer to. The copy constructor and the setters share collections by
 * reference, and value equality ignores the generated id.
 */
package com.pb.spectrum.platform.server.config.api.dataflow;

import com.pb.spectrum.api.persistence.Id;
import com.pb.spectrum.api.persistence.NodeEntity;
import com.pb.spectrum.api.persistence.Property;
import com.pb.spectrum.api.persistence.Relationship;
import com.pb.spectrum.api.persistence.index.Field;
import com.pb.spectrum.platform.server.config.api.dataflow.jaxb.OptionsMapXmlAdapter;
import com.pb.spectrum.platform.server.config.api.dataflow.jaxb.PropertiesMapXmlAdapter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementWrapper;
import javax.xml.bind.annotation.XmlID;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * Represents the persisted metadata for an instance of a stage in a dataflow.
 */
@NodeEntity(name = "DataflowStage")
public class DataflowStageDefinition implements Serializable {
	public DataflowStageDefinition() {
	}

	/**
	 * Copies every field, id included, through the setters. The maps, port lists and child
	 * definition are the same objects as in copy, so adding a port or option to either stage
	 * changes both. Null port lists in copy become new empty lists here, while null option or
	 * property maps stay null.
	 */
	public DataflowStageDefinition(DataflowStageDefinition copy) {
		this.setId(copy.id);
		this.setStageId(copy.stageId);
		this.setStageName(copy.getStageName());
		this.setNumInstances(copy.numInstances);
		this.setDistributed(copy.distributed);
		this.setGroupFieldName(copy.groupFieldName);
		this.setBatchSize(copy.batchSize);
		this.setStageVersion(copy.stageVersion);
		this.setDataflow(copy.dataflow);
		this.setLabel(copy.label);
		this.setDataflowLabel(copy.dataflowLabel);
		this.setSettings(copy.settings);
		this.setTablespaceId(copy.tablespaceId);
		this.setChildDataflowVersionDefinition(copy.childDataflowVersionDefinition);
		this.setOptions(copy.options);
		this.setProperties(copy.properties);
		this.setInputPorts(copy.inputPorts);
		this.setOutputPorts(copy.outputPorts);
	}

	/**
	 * Sets only the identifier and type name, so numInstances stays 1, distributed stays false,
	 * batchSize stays 0, and the maps and port lists stay empty.
	 */
	public DataflowStageDefinition(String stageId, String typeName) {
		this.stageId = stageId;
		stageName = typeName;
	}

	@Id(autoGenerate = true)
	@Property(name = "id")
	@Field(type = "keyword")
	private String id;

	@Property(name = "stageId")
	@Field(type = "keyword")
	private String stageId;

	@Property(name = "stageName")
	@Field(type = "keyword")
	private String stageName;

	/**
	 * Defaults to 1, so a stage built by any constructor other than the copy constructor is set
	 * for one instance. batchSize has no initializer and starts at 0.
	 */
	@Property(name = "numInstances")
	private int numInstances = 1;

	@Property(name = "distributed")
	private boolean distributed = false;

	@Property(name = "groupFieldName")
	private String groupFieldName;

	@Property(name = "batchSize")
	private int batchSize;

	@Property(name = "stageVersion")
	private String stageVersion;

	@Property(name = "dataflow")
	@Field(type = "keyword")
	private String dataflow;

	@Property(name = "label")
	private String label;

	@Property(name = "dataflowLabel")
	private String dataflowLabel;

	@Property(name = "settings")
	private String settings;

	@Property(name = "tablespaceId")
	private String tablespaceId;

	@Relationship(type = "childDataflow", lifecycle = Relationship.Lifecycle.EMBEDDED)
	private DataflowVersionDefinition childDataflowVersionDefinition;

	@Property(name = "options")
	private Map<String, String> options = new HashMap<>();

	@Property(name = "properties")
	private Map<String, String> properties = new HashMap<>();

	@Relationship(type = "inputPort", direction = Relationship.Direction.INCOMING,
			lifecycle = Relationship.Lifecycle.EMBEDDED)
	private List<DataflowInputPortDefinition> inputPorts = new ArrayList<>();

	@Relationship(type = "outputPort", direction = Relationship.Direction.OUTGOING,
			lifecycle = Relationship.Lifecycle.EMBEDDED)
	private List<DataflowOutputPortDefinition> outputPorts = new ArrayList<>();

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	/**
	 * XmlID makes stageId the key that XmlIDREF references resolve against, such as the stage of a
	 * DataflowReportInputDefinition. Each stage in one document therefore needs a distinct,
	 * non-null stageId.
	 */
	@XmlID
	public String getStageId() {
		return stageId;
	}

	public void setStageId(String stageId) {
		this.stageId = stageId;
	}

	public void setStageName(String stageName) {
		this.stageName = stageName;
	}

	public String getDataflow() {
		return dataflow;
	}

	public void setDataflow(String dataflow) {
		this.dataflow = dataflow;
	}

	public String getStageName() {
		return stageName;
	}

	public int getNumInstances() {
		return numInstances;
	}

	public void setNumInstances(int value) {
		numInstances = value;
	}

	public boolean isDistributed() {
		return distributed;
	}

	public void setDistributed(boolean distributed) {
		this.distributed = distributed;
	}

	public String getGroupFieldName() {
		return groupFieldName;
	}

	public void setGroupFieldName(String groupFieldName) {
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

	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public String getSettings() {
		return settings;
	}

	public void setSettings(String settings) {
		this.settings = settings;
	}

	public String getTablespaceId() {
		return tablespaceId;
	}

	public void setTablespaceId(String id) {
		this.tablespaceId = id;
	}

	public DataflowVersionDefinition getChildDataflowVersionDefinition() {
		return childDataflowVersionDefinition;
	}

	public void setChildDataflowVersionDefinition(DataflowVersionDefinition childDataflowVersionDefinition) {
		this.childDataflowVersionDefinition = childDataflowVersionDefinition;
	}

	@XmlJavaTypeAdapter(OptionsMapXmlAdapter.class)
	public Map<String, String> getOptions() {
		// A null map reads back as an immutable empty map; the field can be null after
		// setOptions(null) or after copying a stage whose map was null. In that case, callers that
		// put entries into the result get UnsupportedOperationException.
		return options != null ? options : Collections.<String, String>emptyMap();
	}

	public void setOptions(Map<String, String> options) {
		this.options = options;
	}

	@XmlJavaTypeAdapter(PropertiesMapXmlAdapter.class)
	public Map<String, String> getProperties() {
		// Uses the same null handling as getOptions, so a null field returns an immutable empty
		// map.
		return properties != null ? properties : Collections.<String, String>emptyMap();
	}

	public void setProperties(Map<String, String> properties) {
		this.properties = properties;
	}

	/**
	 * With no wrapper name given, JAXB names the wrapper after the property, which gives an
	 * inputPorts element containing inputPort elements.
	 */
	@XmlElementWrapper
	@XmlElement(name = "inputPort")
	public List<DataflowInputPortDefinition> getInputPorts() {
		return inputPorts;
	}

	public void setInputPorts(List<DataflowInputPortDefinition> inputPorts) {
		// Replaces null with a new empty list so the field is never null, and keeps a non-null
		// list as the caller's own instance.
		this.inputPorts = inputPorts == null ? new ArrayList<>() : inputPorts;
	}

	@XmlElementWrapper
	@XmlElement(name = "outputPort")
	public List<DataflowOutputPortDefinition> getOutputPorts() {
		return outputPorts;
	}

	public void setOutputPorts(List<DataflowOutputPortDefinition> outputPorts) {
		this.outputPorts = outputPorts == null ? new ArrayList<>() : outputPorts;
	}

	public void addOutputPort(DataflowOutputPortDefinition outputPort) {
		// Appends to whatever list the field holds. If that list came from setOutputPorts or the
		// copy constructor, the caller's or source stage's list grows too, and an unmodifiable
		// list throws.
		outputPorts.add(outputPort);
	}

	public String getDataflowLabel() {
		return dataflowLabel;
	}

	public void setDataflowLabel(String dataflowLabel) {
		this.dataflowLabel = dataflowLabel;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if (o == null || getClass() != o.getClass()) {
			return false;
		}
		DataflowStageDefinition that = (DataflowStageDefinition) o;
		// Compares fields directly rather than through the getters, so a stage with null options
		// and one with an empty options map are unequal even though getOptions returns an empty
		// map for both.
		return numInstances == that.numInstances &&
				distributed == that.distributed &&
				batchSize == that.batchSize &&
				Objects.equals(stageId, that.stageId) &&
				Objects.equals(stageName, that.stageName) &&
				Objects.equals(groupFieldName, that.groupFieldName) &&
				Objects.equals(stageVersion, that.stageVersion) &&
				Objects.equals(dataflow, that.dataflow) &&
				Objects.equals(label, that.label) &&
				Objects.equals(dataflowLabel, that.dataflowLabel) &&
				Objects.equals(settings, that.settings) &&
				Objects.equals(tablespaceId, that.tablespaceId) &&
				Objects.equals(childDataflowVersionDefinition, that.childDataflowVersionDefinition) &&
				Objects.equals(options, that.options) &&
				Objects.equals(properties, that.properties) &&
				Objects.equals(inputPorts, that.inputPorts) &&
				Objects.equals(outputPorts, that.outputPorts);
	}

	@Override
	public int hashCode() {
		// Uses exactly the fields compared in equals, leaving out id, so two stages that differ
		// only in generated id hash alike.
		return Objects.hash(stageId, stageName, numInstances, distributed, groupFieldName, batchSize, stageVersion,
				dataflow, label, dataflowLabel, settings, tablespaceId, childDataflowVersionDefinition, options,
				properties, inputPorts, outputPorts);
	}

	@Override
	public String toString() {
		// Prints the raw fields, including id, so null options or properties show as null here.
		return "DataflowStageDefinition{" +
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
				", childDataflowVersionDefinition=" + childDataflowVersionDefinition +
				", options=" + options +
				", properties=" + properties +
				", inputPorts=" + inputPorts +
				", outputPorts=" + outputPorts +
				'}';
	}
}
