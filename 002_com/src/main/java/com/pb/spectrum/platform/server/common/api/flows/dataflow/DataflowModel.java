/*
 * Holds the full description of a dataflow as a mutable bean: identity and audit values passed up
 * to FlowModel, descriptive strings, and collections of options, channels, inputs, outputs,
 * stages, reports, notifications and service exposures. State is set only through the constructors
 * and setters and read back through getters. The getters hand out the stored collection objects
 * themselves, not copies. Equality, hashing and the text form each cover every field declared here
 * plus the FlowModel part.
 */
package com.pb.spectrum.platform.server.common.api.flows.dataflow;

import com.pb.spectrum.platform.server.common.api.flows.FlowModel;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

public class DataflowModel extends FlowModel {
    private String name;
    /**
     * Defaults to Subflow for a model built with the no-argument constructor. The full constructor
     * overwrites it, with null if null is passed.
     */
    private DataflowTypeModel type = DataflowTypeModel.Subflow;
    private String lastModifiedBy;
    private Date lastModifiedDate;
    private String icon;
    private String version;
    private String vendor;
    private String productGroup;
    /**
     * Starts as an empty string rather than null. A default-built model therefore prints label=''
     * and compares equal only to a model whose label is also empty.
     */
    private String dataflowLabel = "";
    /**
     * The collection fields start empty, so a default-built model can be filled through its
     * getters without null checks. A setter or the full constructor can still replace any of them
     * with null.
     */
    private Map<String, String> properties = new HashMap<>();
    /**
     * Stored in a HashSet, so insertion order is not kept and elements equal by their own equals
     * collapse into one.
     */
    private Set<DataflowOptionModel> options = new HashSet<>();
    private ViewData viewData;
    private Set<ChannelModel> channels = new HashSet<>();
    /**
     * Lists keep their order and allow duplicates. Their order also takes part in equals and
     * hashCode.
     */
    private List<InputModel> inputs = new ArrayList<>();
    private List<OutputModel> outputs = new ArrayList<>();
    private Set<StageModel> stages = new HashSet<>();
    private Set<DataflowReportModel> reports = new HashSet<>();
    private List<NotificationModel> notifications = new ArrayList<>();
    private List<ServiceExposureModel> serviceExposures = new ArrayList<>();
    private ReportConfigurationModel reportConfiguration;

    /**
     * Leaves every field at its declared default. The superclass part is set up by FlowModel's
     * no-argument constructor.
     */
    public DataflowModel() {
    }

    public DataflowModel(String id, String flowType, String versionName, String versionComment, String createdBy, Date createdDate, String name,
                         DataflowTypeModel type, String lastModifiedBy, Date lastModifiedDate,
                         String icon, String version, String vendor, String productGroup, String dataflowLabel, ViewData viewData,
                         Map<String, String> properties, Set<DataflowOptionModel> options, Set<ChannelModel> channels, List<InputModel> inputs, List<OutputModel> outputs,
                         Set<StageModel> stages, Set<DataflowReportModel> reports, List<NotificationModel> notifications, List<ServiceExposureModel> serviceExposures,
                         ReportConfigurationModel reportConfiguration)
    {
        // The first six arguments go to FlowModel and the rest are stored as given, with no
        // copying or null checks. The caller's collections become this model's state, so later
        // changes to them show through here and alter its hash.
        super(id, flowType, versionName, versionComment, createdBy, createdDate);
        this.name = name;
        this.type = type;
        this.lastModifiedBy = lastModifiedBy;
        this.lastModifiedDate = lastModifiedDate;
        this.icon = icon;
        this.version = version;
        this.vendor = vendor;
        this.productGroup = productGroup;
        this.dataflowLabel = dataflowLabel;
        this.viewData = viewData;
        this.properties = properties;
        this.options = options;
        this.channels = channels;
        this.inputs = inputs;
        this.outputs = outputs;
        this.stages = stages;
        this.reports = reports;
        this.notifications = notifications;
        this.serviceExposures = serviceExposures;
        this.reportConfiguration = reportConfiguration;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public DataflowTypeModel getType() {
        return type;
    }

    public void setType(DataflowTypeModel type) {
        this.type = type;
    }

    public String getLastModifiedBy() {
        return lastModifiedBy;
    }

    public void setLastModifiedBy(String lastModifiedBy) {
        this.lastModifiedBy = lastModifiedBy;
    }

    public Date getLastModifiedDate() {
        return lastModifiedDate;
    }

    public void setLastModifiedDate(Date lastModifiedDate) {
        this.lastModifiedDate = lastModifiedDate;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getVendor() {
        return vendor;
    }

    public void setVendor(String vendor) {
        this.vendor = vendor;
    }

    public String getProductGroup() {
        return productGroup;
    }

    public void setProductGroup(String productGroup) {
        this.productGroup = productGroup;
    }

    public String getDataflowLabel() { return dataflowLabel; }

    public void setDataflowLabel(String dataflowLabel) { this.dataflowLabel = dataflowLabel; }

    public ViewData getViewData() {
        return viewData;
    }

    public void setViewData(ViewData viewData) {
        this.viewData = viewData;
    }

    /**
     * Like the other collection getters, returns the live object, so puts and removals made
     * through it change this model directly.
     */
    public Map<String, String> getProperties() {
        return properties;
    }

    public void setProperties(Map<String, String> properties) {
        this.properties = properties;
    }

    public Set<DataflowOptionModel> getOptions() {
        return options;
    }

    public void setOptions(Set<DataflowOptionModel> options) {
        this.options = options;
    }

    public List<InputModel> getInputs() {
        return inputs;
    }

    public void setInputs(List<InputModel> inputs) {
        this.inputs = inputs;
    }

    public List<OutputModel> getOutputs() {
        return outputs;
    }

    public void setOutputs(List<OutputModel> outputs) {
        this.outputs = outputs;
    }

    public Set<StageModel> getStages() {
        return stages;
    }

    public void setStages(Set<StageModel> stages) {
        this.stages = stages;
    }

    public Set<ChannelModel> getChannels() {
        return channels;
    }

    public void setChannels(Set<ChannelModel> channels) {
        this.channels = channels;
    }

    public Set<DataflowReportModel> getReports() {
        return reports;
    }

    public void setReports(Set<DataflowReportModel> reports) {
        this.reports = reports;
    }

    public List<NotificationModel> getNotifications() {
        return notifications;
    }

    public void setNotifications(List<NotificationModel> notifications) {
        this.notifications = notifications;
    }

    public List<ServiceExposureModel> getServiceExposures() {
        return serviceExposures;
    }

    public void setServiceExposures(List<ServiceExposureModel> serviceExposures) {
        this.serviceExposures = serviceExposures;
    }

    public ReportConfigurationModel getReportConfiguration() {
        return reportConfiguration;
    }

    public void setReportConfiguration(ReportConfigurationModel reportConfiguration) {
        this.reportConfiguration = reportConfiguration;
    }

    /**
     * Uses getClass rather than instanceof, so a subclass instance never equals a plain
     * DataflowModel. The FlowModel part must match first, then each field. Type is compared by
     * identity because it is an enum. Sets compare regardless of order, while lists compare
     * element by element in order.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        if (!super.equals(o)) return false;
        DataflowModel that = (DataflowModel) o;
        return Objects.equals(name, that.name) &&
                type == that.type &&
                Objects.equals(lastModifiedBy, that.lastModifiedBy) &&
                Objects.equals(lastModifiedDate, that.lastModifiedDate) &&
                Objects.equals(icon, that.icon) &&
                Objects.equals(version, that.version) &&
                Objects.equals(vendor, that.vendor) &&
                Objects.equals(productGroup, that.productGroup) &&
                Objects.equals(dataflowLabel, that.dataflowLabel) &&
                Objects.equals(properties, that.properties) &&
                Objects.equals(options, that.options) &&
                Objects.equals(viewData, that.viewData) &&
                Objects.equals(channels, that.channels) &&
                Objects.equals(inputs, that.inputs) &&
                Objects.equals(outputs, that.outputs) &&
                Objects.equals(stages, that.stages) &&
                Objects.equals(reports, that.reports) &&
                Objects.equals(notifications, that.notifications) &&
                Objects.equals(serviceExposures, that.serviceExposures) &&
                Objects.equals(reportConfiguration, that.reportConfiguration);
    }

    @Override
    public int hashCode() {
        // Combines the superclass hash with the same twenty fields that equals checks, so equal
        // models hash alike. Because mutable collections are included, a model changed after being
        // put into a hash-based collection can no longer be found there.
        return Objects.hash(super.hashCode(), name, type, lastModifiedBy, lastModifiedDate, icon, version, vendor, productGroup, dataflowLabel, properties, options, viewData, channels,
                inputs, outputs, stages, reports, notifications, serviceExposures, reportConfiguration);
    }

    @Override
    public String toString() {
        // Prints this class's fields first, then appends FlowModel's text after a space. String
        // fields are quoted, so a null name shows as name='null'. Collections print through their
        // own toString, so a large dataflow gives a long string.
        return "DataflowModel{" +
                "name='" + name + '\'' +
                ", type=" + type +
                ", lastModifiedBy='" + lastModifiedBy + '\'' +
                ", lastModifiedDate=" + lastModifiedDate +
                ", icon='" + icon + '\'' +
                ", version='" + version + '\'' +
                ", vendor='" + vendor + '\'' +
                ", productGroup='" + productGroup + '\'' +
                ", dataflowLabel='" + dataflowLabel + '\'' +
                ", properties=" + properties +
                ", options=" + options +
                ", viewData=" + viewData +
                ", channels=" + channels +
                ", inputs=" + inputs +
                ", outputs=" + outputs +
                ", stages=" + stages +
                ", reports=" + reports +
                ", notifications=" + notifications +
                ", serviceExposures=" + serviceExposures +
                ", reportConfiguration=" + reportConfiguration +
                "} " + super.toString();
    }
}
