/*
 * Carries one report template's name, table names, parameters, data sets, embedded-query flag,
 * type and raw template bytes. It is a Serializable bean whose setters store, and whose getters
 * return, the very objects passed in.
 */
package com.pb.spectrum.platform.server.config.api.report;

import com.pb.spectrum.platform.server.common.reporting.ReportTemplateParameter;
import com.pb.spectrum.platform.server.common.reporting.ReportType;

import java.io.Serializable;
import java.util.Collection;
import java.util.List;

public class ReportTemplateConfiguration implements Serializable {
	private String name;
	private List<String> tablenames;
	private List<ReportTemplateParameter> parameters;
	private Collection<DataSetConfiguration> dataSets;
	private boolean hasEmbeddedQuery;
	/**
	 * Starts as ReportType.Deployed until setType replaces it; setType accepts null as well.
	 */
	private ReportType type = ReportType.Deployed;
	/**
	 * Raw template content; it is null until setTemplate is called, and the array is shared with
	 * the caller.
	 */
	private byte[] template;

	public String getName() {
		return name;
	}

	public void setName(String value) {
		name = value;
	}

	public List<String> getTablenames() {
		return tablenames;
	}

	public void setTablenames(List<String> names) {
		tablenames = names;
	}

	public List<ReportTemplateParameter> getParameters() {
		return parameters;
	}

	public void setParameters(List<ReportTemplateParameter> params) {
		parameters = params;
	}

	public Collection<DataSetConfiguration> getDataSets() {
		return dataSets;
	}

	public void setDataSets(Collection<DataSetConfiguration> dataSets) {
		this.dataSets = dataSets;
	}

	public boolean isHasEmbeddedQuery() {
		return hasEmbeddedQuery;
	}

	public void setHasEmbeddedQuery(boolean hasEmbeddedQuery) {
		this.hasEmbeddedQuery = hasEmbeddedQuery;
	}

	public byte[] getTemplate() {
		return template;
	}

	public void setTemplate(byte[] template) {
		this.template = template;
	}

	public ReportType getType() {
		return type;
	}

	public void setType(ReportType type) {
		this.type = type;
	}

	@Override
	public String toString() {
		// Template bytes are decoded with the platform default charset and printed in full, so a
		// large template gives a long string. A null template prints as 'null', and the type is
		// quoted like a string.
		return "ReportTemplateConfiguration{" +
				"name='" + name + '\'' +
				", tablenames=" + tablenames +
				", parameters=" + parameters +
				", dataSets=" + dataSets +
				", hasEmbeddedQuery=" + hasEmbeddedQuery +
				", type='" + type + '\'' +
				", template='" + (template != null ? new String(template) : null) + '\'' +
				'}';
	}

}
