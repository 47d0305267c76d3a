/*
 * Carries the settings needed to produce a report from a dataflow: template name, tablespace,
 * output format, data source connection, free-form string parameters and a set of report inputs.
 * Fields are plain properties with getters and setters, and the persistence annotations store the
 * inputs as embedded "reportInput" relationships and index reportTemplateName. Collections start
 * empty and useEmbeddedQuery starts true, so a fresh instance needs only the values that differ.
 * equals and hashCode cover every field except reportId, including the generated id, and they are
 * kept in step so the object can sit in hash-based collections.
 */
package com.pb.spectrum.platform.server.config.api.dataflow;

import com.pb.spectrum.api.persistence.Id;
import com.pb.spectrum.api.persistence.Index;
import com.pb.spectrum.api.persistence.Indexes;
import com.pb.spectrum.api.persistence.NodeEntity;
import com.pb.spectrum.api.persistence.Property;
import com.pb.spectrum.api.persistence.Relationship;
import com.pb.spectrum.platform.server.config.api.dataflow.jaxb.ParametersMapXmlAdapter;

import java.io.Serializable;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * Represents data used to generate a report
 */
@NodeEntity(name = "DataflowReport")
@Indexes(@Index(fields = "reportTemplateName"))
public class DataflowReportDefinition implements Serializable {
	@Id(autoGenerate = true)
	@Property(name = "id")
	private String id;

	@Property(name = "reportId")
	private String reportId;

	@Property(name = "label")
	private String label;

	@Property(name = "reportTemplateName")
	private String reportTemplateName;

	@Property(name = "tablespaceId")
	private String tablespaceId;

	@Property(name = "outputFormat")
	private String outputFormat;

	/**
	 * Starts as an empty HashMap so callers can add entries without a null check, but
	 * setParameters may still replace it with null or with the caller's own map, which is then
	 * shared rather than copied.
	 */
	@Property(name = "parameters")
	private Map<String, String> parameters = new HashMap<>();

	/**
	 * Held in a HashSet, so an input whose fields change after it is added gets a new hash code
	 * and may no longer be found or removed. Set every field of an input before adding it.
	 */
	@Relationship(type = "reportInput", lifecycle = Relationship.Lifecycle.EMBEDDED)
	private Set<DataflowReportInputDefinition> reportInputs = new HashSet<>();

	@Property(name = "dataSourceConnectionName")
	private String dataSourceConnectionName;

	/**
	 * Defaults to true and stays true until setUseEmbeddedQuery(false) is called.
	 */
	@Property(name = "useEmbeddedQuery")
	private boolean useEmbeddedQuery = true;

	public DataflowReportDefinition() {
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getReportId() {
		return reportId;
	}

	public void setReportId(String reportId) {
		this.reportId = reportId;
	}

	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	/**
	 * JAXB converts the map through ParametersMapXmlAdapter when marshalling and unmarshalling,
	 * instead of binding it directly.
	 */
	@XmlJavaTypeAdapter(ParametersMapXmlAdapter.class)
	public Map<String, String> getParameters() {
		return parameters;
	}

	public void setParameters(Map<String, String> parameters) {
		this.parameters = parameters;
	}

	public String getReportTemplateName() {
		return reportTemplateName;
	}

	public void setReportTemplateName(String reportName) {
		this.reportTemplateName = reportName;
	}

	public String getTablespaceId() {
		return tablespaceId;
	}

	public void setTablespaceId(String id) {
		this.tablespaceId = id;
	}

	public String getOutputFormat() {
		return outputFormat;
	}

	public void setOutputFormat(String outputFormat) {
		this.outputFormat = outputFormat;
	}

	public Set<DataflowReportInputDefinition> getReportInputs() {
		return reportInputs;
	}

	public void setReportInputs(Set<DataflowReportInputDefinition> reportInputs) {
		this.reportInputs = reportInputs;
	}

	public String getDataSourceConnectionName() {
		return dataSourceConnectionName;
	}

	public void setDataSourceConnectionName(String dataSourceConnectionName) {
		this.dataSourceConnectionName = dataSourceConnectionName;
	}

	public boolean isUseEmbeddedQuery() {
		return useEmbeddedQuery;
	}

	public void setUseEmbeddedQuery(boolean useEmbeddedQuery) {
		this.useEmbeddedQuery = useEmbeddedQuery;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if (o == null || getClass() != o.getClass()) {
			return false;
		}
		DataflowReportDefinition that = (DataflowReportDefinition) o;
		return useEmbeddedQuery == that.useEmbeddedQuery &&
				Objects.equals(id, that.id) &&
				Objects.equals(label, that.label) &&
				Objects.equals(reportTemplateName, that.reportTemplateName) &&
				Objects.equals(tablespaceId, that.tablespaceId) &&
				Objects.equals(outputFormat, that.outputFormat) &&
				Objects.equals(parameters, that.parameters) &&
				Objects.equals(reportInputs, that.reportInputs) &&
				Objects.equals(dataSourceConnectionName, that.dataSourceConnectionName);
	}

	@Override
	public int hashCode() {
		// Uses the same fields as equals, so equal reports always share a hash code.
		return Objects.hash(id, label, reportTemplateName, tablespaceId, outputFormat, parameters, reportInputs,
				dataSourceConnectionName, useEmbeddedQuery);
	}

	@Override
	public String toString() {
		return "DataflowReportDefinition{" +
				"id='" + id + '\'' +
				", label='" + label + '\'' +
				", reportTemplateName='" + reportTemplateName + '\'' +
				", tablespaceId='" + tablespaceId + '\'' +
				", outputFormat='" + outputFormat + '\'' +
				", parameters=" + parameters +
				", reportInputs=" + reportInputs +
				", dataSourceConnectionName='" + dataSourceConnectionName + '\'' +
				", useEmbeddedQuery=" + useEmbeddedQuery +
				'}';
	}
}
