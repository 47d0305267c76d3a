/*
 * Describes one named input that feeds a report: the stage that supplies the data and the list of
 * field transformers applied to it. For persistence the stage is embedded through a "stage"
 * relationship. For XML it is written as a reference to the stage's XML ID, which
 * DataflowStageDefinition exposes from its stageId. Instances sit in a DataflowReportDefinition's
 * input set, so equals and hashCode depend on all four fields, including the generated id.
 */
package com.pb.spectrum.platform.server.config.api.dataflow;

import com.fasterxml.jackson.annotation.JsonTypeName;
import com.pb.spectrum.api.persistence.Id;
import com.pb.spectrum.api.persistence.NodeEntity;
import com.pb.spectrum.api.persistence.Property;
import com.pb.spectrum.api.persistence.Relationship;
import com.pb.spectrum.platform.server.common.api.transformer.FieldTransformerDefinition;

import java.io.Serializable;
import java.util.List;
import java.util.Objects;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementWrapper;
import javax.xml.bind.annotation.XmlIDREF;
import javax.xml.bind.annotation.XmlType;

@NodeEntity(name = "DataflowReportInput")
@XmlType(name = "ReportInput")
@JsonTypeName
public class DataflowReportInputDefinition implements Serializable {
	public DataflowReportInputDefinition() {
	}

	public DataflowReportInputDefinition(String id, String name,
										 List<FieldTransformerDefinition> fieldTransformers,
										 DataflowStageDefinition dataflowStageDefinition) {
		this.id = id;
		this.name = name;
		this.fieldTransformers = fieldTransformers;
		this.dataflowStageDefinition = dataflowStageDefinition;
	}

	public DataflowReportInputDefinition(String name,
										 List<FieldTransformerDefinition> fieldTransformers,
										 DataflowStageDefinition dataflowStageDefinition) {
		// Leaves id null, since the id field is marked autoGenerate for the persistence layer.
		this(null, name, fieldTransformers, dataflowStageDefinition);
	}

	@Id(autoGenerate = true)
	@Property(name = "id")
	private String id;

	@Property(name = "name")
	private String name;

	@Property(name = "fieldTransformers")
	private List<FieldTransformerDefinition> fieldTransformers;

	@Relationship(type = "stage", lifecycle = Relationship.Lifecycle.EMBEDDED)
	private DataflowStageDefinition dataflowStageDefinition;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	/**
	 * In XML the transformers appear as field_transformer elements inside a single
	 * field_transformers wrapper.
	 */
	@XmlElementWrapper(name = "field_transformers")
	@XmlElement(name = "field_transformer")
	public List<FieldTransformerDefinition> getFieldTransformers() {
		return fieldTransformers;
	}

	public void setFieldTransformers(List<FieldTransformerDefinition> fieldTransformers) {
		this.fieldTransformers = fieldTransformers;
	}

	/**
	 * Written as an attribute that holds the stage's stageId, so unmarshalling resolves it only
	 * when a stage with that ID appears elsewhere in the same document.
	 */
	@XmlAttribute
	@XmlIDREF
	public DataflowStageDefinition getDataflowStageDefinition() {
		return dataflowStageDefinition;
	}

	public void setDataflowStageDefinition(DataflowStageDefinition dataflowStageDefinition) {
		this.dataflowStageDefinition = dataflowStageDefinition;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;
		DataflowReportInputDefinition that = (DataflowReportInputDefinition) o;
		// Because id is compared, an input no longer compares equal to its earlier state once it
		// receives a generated id, and its hash code changes too.
		return Objects.equals(id, that.id) &&
				Objects.equals(name, that.name) &&
				Objects.equals(fieldTransformers, that.fieldTransformers) &&
				Objects.equals(dataflowStageDefinition, that.dataflowStageDefinition);
	}

	@Override
	public int hashCode() {
		return Objects.hash(id, name, fieldTransformers, dataflowStageDefinition);
	}

	@Override
	public String toString() {
		return "DataflowReportInputDefinition{" +
				"id='" + id + '\'' +
				", name='" + name + '\'' +
				", fieldTransformers=" + fieldTransformers +
				", dataflowStageDefinition=" + dataflowStageDefinition +
				'}';
	}
}
