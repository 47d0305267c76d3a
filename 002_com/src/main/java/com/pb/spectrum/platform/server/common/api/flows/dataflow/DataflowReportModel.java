/*
 * Describes one report attached to a dataflow: identifiers, a template name, an output format,
 * string parameters, a set of report inputs, a connection name and whether the embedded query is
 * used. It has only a no-argument constructor, so every value arrives through setters. Equals,
 * hashCode and toString each take in all ten fields.
 */
package com.pb.spectrum.platform.server.common.api.flows.dataflow;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

public class DataflowReportModel {

    private String id;
    private String reportId;
    private String label;
    private String reportTemplateName;
    private String tablespaceId;
    private String outputFormat;
    /**
     * Parameters and reportInputs start empty, so their getters return a usable collection until a
     * setter replaces it, possibly with null.
     */
    private Map<String, String> parameters = new HashMap<>();
    /**
     * Stored in a HashSet, so input order is not kept and inputs equal by their own equals
     * collapse into one.
     */
    private Set<ReportInputModel> reportInputs = new HashSet<>();
    private String dataSourceConnectionName;
    /**
     * Stays true unless setUseEmbeddedQuery(false) is called. This includes an object created
     * through the no-argument constructor and bound from JSON that omits this property.
     */
    private boolean useEmbeddedQuery = true;

    public DataflowReportModel() {}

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

    public String getReportTemplateName() {
        return reportTemplateName;
    }

    public void setReportTemplateName(String reportTemplateName) {
        this.reportTemplateName = reportTemplateName;
    }

    public String getTablespaceId() {
        return tablespaceId;
    }

    public void setTablespaceId(String tablespaceId) {
        this.tablespaceId = tablespaceId;
    }

    public String getOutputFormat() {
        return outputFormat;
    }

    public void setOutputFormat(String outputFormat) {
        this.outputFormat = outputFormat;
    }

    /**
     * Returns the live map. Changes made through it alter this report's equality and hash.
     */
    public Map<String, String> getParameters() {
        return parameters;
    }

    public void setParameters(Map<String, String> parameters) {
        this.parameters = parameters;
    }

    public Set<ReportInputModel> getReportInputs() {
        return reportInputs;
    }

    public void setReportInputs(Set<ReportInputModel> reportInputs) {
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

    /**
     * Uses getClass, so subclass instances never compare equal to this class. The boolean flag is
     * compared directly and every other field null-safely: the map by its entries and the set
     * regardless of order.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        DataflowReportModel that = (DataflowReportModel) o;
        return useEmbeddedQuery == that.useEmbeddedQuery &&
                Objects.equals(id, that.id) &&
                Objects.equals(reportId, that.reportId) &&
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
        // Covers the same ten fields as equals. DataflowModel holds reports in a HashSet, so
        // changing a report after adding it can leave it unreachable there.
        return Objects.hash(id, reportId, label, reportTemplateName, tablespaceId, outputFormat, parameters, reportInputs, dataSourceConnectionName, useEmbeddedQuery);
    }

    @Override
    public String toString() {
        // String fields are wrapped in single quotes, so a null label prints as label='null'. The
        // map, set and flag print unquoted.
        return "DataflowReportModel{" +
                "id='" + id + '\'' +
                ", reportId='" + reportId + '\'' +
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
