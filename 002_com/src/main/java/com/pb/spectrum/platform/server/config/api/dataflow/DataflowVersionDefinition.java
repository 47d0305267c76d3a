/*
 * Holds one stored version of a dataflow definition: its name, kind, audit fields, free-form
 * properties and options, and the embedded inputs, outputs, stages, reports, notifications and
 * service exposures, annotated for persistence, search indexing, JSON and XML binding. Channels
 * are not stored; getChannels rebuilds them from the ports of the stages and of the dataflow-level
 * inputs and outputs. The name is the entity id, and a missing name is filled with a fixed child
 * name on first read, so every method that calls getName sees that default. The collection getters
 * return the live fields, so callers who change them change this object.
 */
package com.pb.spectrum.platform.server.config.api.dataflow;

import com.fasterxml.jackson.annotation.JsonTypeName;
import com.pb.spectrum.api.persistence.NodeEntity;
import com.pb.spectrum.api.persistence.Property;
import com.pb.spectrum.api.persistence.Relationship;
import com.pb.spectrum.api.persistence.index.Field;
import com.pb.spectrum.platform.server.common.deploy.car.stage.exposure.RESTServiceExposure;
import com.pb.spectrum.platform.server.common.deploy.car.stage.exposure.SOAPServiceExposure;
import com.pb.spectrum.platform.server.common.deploy.car.stage.exposure.ServiceExposure;
import com.pb.spectrum.platform.server.config.api.dataflow.jaxb.DataflowTypeXmlAdapter;
import com.pb.spectrum.platform.server.config.api.dataflow.jaxb.PropertiesMapXmlAdapter;
import com.pb.spectrum.platform.server.config.api.flow.EntityType;
import com.pb.spectrum.platform.server.config.api.report.ReportConfiguration;
import com.pb.spectrum.platform.server.config.api.versioning.Version;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementRef;
import javax.xml.bind.annotation.XmlElementRefs;
import javax.xml.bind.annotation.XmlElementWrapper;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

@JsonTypeName
@NodeEntity(name = "DataflowVersion")
public class DataflowVersionDefinition extends Version implements Serializable {
    public static final String ENTITY_TYPE = "Dataflow";
    /**
     * Name given to a version whose name was never set; getName writes it back into the field.
     */
    private static final String CHILD_DATAFLOW = "ChildDataflow";
    @Property(name = "name")
    @Field(type = "keyword")
    private String name;
    /**
     * New versions count as Subflow until a type is set.
     */
    @Property(name = "type")
    @Field(type = "keyword")
    private DataflowType type = DataflowType.Subflow;
    @Property(name = "lastModifiedBy")
    @Field(type = "keyword")
    private String lastModifiedBy;
    @Property(name = "lastModifiedDate")
    @Field
    private Date lastModifiedDate;
    /**
     * The collection fields start empty, but only some setters turn a null argument into an empty
     * collection; see each setter.
     */
    @Property(name = "properties")
    private Map<String, String> properties = new HashMap<>();
    @Property(name = "options")
    private Set<DataflowOption> options = new HashSet<>();
    @Relationship(type = "input", lifecycle = Relationship.Lifecycle.EMBEDDED)
    private List<DataflowInputDefinition> inputs = new ArrayList<>();
    @Relationship(type = "output", lifecycle = Relationship.Lifecycle.EMBEDDED)
    private List<DataflowOutputDefinition> outputs = new ArrayList<>();
    @Relationship(type = "stage", lifecycle = Relationship.Lifecycle.EMBEDDED)
    @Field(type = "nested")
    private Set<DataflowStageDefinition> stages = new HashSet<>();
    @Relationship(type = "report", lifecycle = Relationship.Lifecycle.EMBEDDED)
    private Set<DataflowReportDefinition> reports = new HashSet<>();
    @Property(name = "notifications")
    private List<NotificationDefinition> notifications = new ArrayList<>();
    @Property(name = "serviceExposures")
    private List<ServiceExposure> serviceExposures = new ArrayList<>();
    @Property(name = "reportConfiguration")
    private ReportConfiguration reportConfiguration;
    @Property(name = "icon")
    private String icon;
    @Property(name = "version")
    private String version;
    @Property(name = "vendor")
    private String vendor;
    @Property(name = "productGroup")
    private String productGroup;
    /**
     * Starts as an empty string rather than null, so two unlabelled versions compare equal on this
     * field.
     */
    @Property(name = "dataflowLabel")
    @Field
    private String dataflowLabel = "";

    public DataflowVersionDefinition() {
    }

    /**
     * Sets only the id kept by Version; the name stays null until getName supplies the default.
     */
    public DataflowVersionDefinition(String id) {
        setId(id);
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Reading has a side effect: a null name is replaced by CHILD_DATAFLOW and stored. For
     * example, new DataflowVersionDefinition("x").getName() returns ChildDataflow, and a later
     * toString shows name='ChildDataflow'.
     */
    public String getName() {
        String name;
        if (this.name != null) {
            name = this.name;
        } else {
            name = CHILD_DATAFLOW;
            this.name = CHILD_DATAFLOW;
        }
        return name;
    }

    public String getProductGroup() {
        return productGroup;
    }

    public void setProductGroup(String productGroup) {
        this.productGroup = productGroup;
    }

    @XmlElement(name = "properties")
    @XmlJavaTypeAdapter(PropertiesMapXmlAdapter.class)
    public Map<String, String> getProperties() {
        return properties;
    }

    /**
     * Stores the map as given, null included.
     */
    public void setProperties(Map<String, String> properties) {
        this.properties = properties;
    }

    @XmlElementWrapper
    @XmlElement(name = "output")
    public List<DataflowOutputDefinition> getOutputs() {
        return outputs;
    }

    public void setOutputs(List<DataflowOutputDefinition> outputs) {
        // A null argument becomes a fresh empty list, so addOutput and getChannels can iterate
        // without a null check.
        this.outputs = outputs != null ? outputs : new ArrayList<>();
    }

    /**
     * Appends with no duplicate check.
     */
    public void addOutput(DataflowOutputDefinition output) {
        outputs.add(output);
    }

    @XmlElementWrapper
    @XmlElement(name = "input")
    public List<DataflowInputDefinition> getInputs() {
        return inputs;
    }

    /**
     * Linear search that returns the first input whose id equals the argument, or null if none
     * matches. Each stored input must have a non-null id, since equals is called on it; a null
     * argument simply matches nothing.
     */
    public DataflowInputDefinition getInput(String id) {
        for (DataflowInputDefinition input : getInputs()) {
            if (input.getDataflowInputId().equals(id)) return input;
        }
        return null;
    }

    public void setInputs(List<DataflowInputDefinition> inputs) {
        this.inputs = inputs != null ? inputs : new ArrayList<>();
    }

    public void addInput(DataflowInputDefinition input) {
        inputs.add(input);
    }

    @XmlElementWrapper
    @XmlElement(name = "stage")
    public Set<DataflowStageDefinition> getStages() {
        return stages;
    }

    public void setStages(Set<DataflowStageDefinition> stages) {
        // Unlike setInputs, this stores null as given. The set must therefore be non-null before
        // getStage or getChannels is used.
        this.stages = stages;
    }

    /**
     * Same first-match search as getInput, keyed on the stage id; every stage must carry a
     * non-null id.
     */
    public DataflowStageDefinition getStage(String stageId) {
        for (DataflowStageDefinition def : getStages()) {
            if (def.getStageId().equals(stageId)) return def;
        }
        return null;
    }

    /**
     * Builds a new set on every call, so changes to the result do not reach this definition. A
     * channel that joins two stages is reached from both ends and kept once, because the set drops
     * equal elements. For example, if stage A's output port and stage B's input port both hold
     * channel c, c is added twice but the result holds it once.
     */
    public Set<DataflowChannelDefinition> getChannels() {
        Set<DataflowChannelDefinition> channels = new HashSet<>();
        stages.forEach(stage -> {
            Set<DataflowChannelDefinition> outputChannels = stage.getOutputPorts().stream()
                    .map(DataflowOutputPortDefinition::getChannel)
                    .filter(Objects::nonNull)
                    .collect(Collectors.toSet());
            channels.addAll(outputChannels);

            Set<DataflowChannelDefinition> inputChannels = stage.getInputPorts().stream()
                    .map(DataflowInputPortDefinition::getChannel)
                    .filter(Objects::nonNull)
                    .collect(Collectors.toSet());
            channels.addAll(inputChannels);
        });

        // Dataflow inputs feed stages through their output port. Each input must have a non-null
        // output port; only null channels are filtered out.
        Set<DataflowChannelDefinition> inputChannels = inputs.stream()
                .map(DataflowInputDefinition::getOutputPort)
                .map(DataflowOutputPortDefinition::getChannel)
                .filter(Objects::nonNull)
                .collect(Collectors.toSet());
        channels.addAll(inputChannels);

        // Mirror of the input case: each dataflow output must have a non-null input port.
        Set<DataflowChannelDefinition> outputChannels = outputs.stream()
                .map(DataflowOutputDefinition::getInputPort)
                .map(DataflowInputPortDefinition::getChannel)
                .filter(Objects::nonNull)
                .collect(Collectors.toSet());
        channels.addAll(outputChannels);

        return channels;
    }

    public Set<DataflowReportDefinition> getReports() {
        // A null field yields a fresh empty set that is not stored, so anything added to it is
        // lost; setReports keeps the field from being null.
        return reports != null ? reports : new HashSet<>();
    }

    public void setReports(Set<DataflowReportDefinition> reports) {
        this.reports = reports == null ? new HashSet<>() : reports;
    }

    @XmlElementWrapper
    @XmlElement(name = "notification")
    public List<NotificationDefinition> getNotifications() {
        // Same as getReports: the empty list returned for a null field is not stored.
        return notifications != null ? notifications : new ArrayList<>();
    }

    public void setNotifications(List<NotificationDefinition> notifications) {
        this.notifications = notifications == null ? new ArrayList<>() : notifications;
    }

    @XmlElementWrapper
    @XmlElement(name = "option")
    public Set<DataflowOption> getOptions() {
        // Unlike getReports, this stores the empty set it creates, so anything added to the
        // returned set is kept.
        if (options == null) {
            options = new HashSet<>();
        }
        return options;
    }

    public void setOptions(Set<DataflowOption> options) {
        // Null is stored as given; the next getOptions replaces it.
        this.options = options;
    }

    @XmlElementWrapper(name = "serviceExposures")
    @XmlElementRefs({@XmlElementRef(type = SOAPServiceExposure.class), @XmlElementRef(type = RESTServiceExposure.class)})
    public List<ServiceExposure> getServiceExposures() {
        return serviceExposures;
    }

    public void setServiceExposures(List<ServiceExposure> serviceExposures) {
        // Null is stored as given.
        this.serviceExposures = serviceExposures;
    }

    public ReportConfiguration getReportConfiguration() {
        return reportConfiguration;
    }

    public void setReportConfiguration(ReportConfiguration newConfig) {
        this.reportConfiguration = newConfig;
    }

    @Override
    public String getEntityId() {
        return getName();
    }

    @Override
    public EntityType getEntityType() {
        // Returns the enum value, not the ENTITY_TYPE string.
        return EntityType.Dataflow;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getLastModifiedBy() {
        return lastModifiedBy;
    }

    public void setLastModifiedBy(String lastModifiedBy) {
        this.lastModifiedBy = lastModifiedBy;
    }

    /**
     * JAXB marks the element as required.
     */
    @XmlElement(required = true)
    public Date getLastModifiedDate() {
        return lastModifiedDate;
    }

    public void setLastModifiedDate(Date lastModifiedDate) {
        this.lastModifiedDate = lastModifiedDate;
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

    @XmlElement(required = true)
    @XmlJavaTypeAdapter(DataflowTypeXmlAdapter.class)
    public DataflowType getType() {
        return type;
    }

    public void setType(DataflowType type) {
        this.type = type;
    }

    public String getDataflowLabel() {
        return dataflowLabel;
    }

    public void setDataflowLabel(String dataflowLabel) {
        this.dataflowLabel = dataflowLabel;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        if (!super.equals(o)) return false;
        DataflowVersionDefinition that = (DataflowVersionDefinition) o;
        return Objects.equals(getName(), that.getName()) &&
                type == that.type &&
                Objects.equals(lastModifiedBy, that.lastModifiedBy) &&
                Objects.equals(lastModifiedDate, that.lastModifiedDate) &&
                Objects.equals(properties, that.properties) &&
                Objects.equals(options, that.options) &&
                Objects.equals(inputs, that.inputs) &&
                Objects.equals(outputs, that.outputs) &&
                Objects.equals(stages, that.stages) &&
                Objects.equals(reports, that.reports) &&
                Objects.equals(notifications, that.notifications) &&
                Objects.equals(serviceExposures, that.serviceExposures) &&
                Objects.equals(reportConfiguration, that.reportConfiguration) &&
                Objects.equals(icon, that.icon) &&
                Objects.equals(version, that.version) &&
                Objects.equals(vendor, that.vendor) &&
                Objects.equals(productGroup, that.productGroup) &&
                Objects.equals(dataflowLabel, that.dataflowLabel);
    }

    @Override
    public int hashCode() {
        return Objects.hash(super.hashCode(), getName(), type, lastModifiedBy, lastModifiedDate, properties, options,
                inputs, outputs, stages, reports, notifications, serviceExposures, reportConfiguration, icon, version, vendor, productGroup,
                dataflowLabel);
    }

    @Override
    public String toString() {
        return "DataflowVersionDefinition{" +
                "name='" + getName() + '\'' +
                ", type=" + type +
                ", lastModifiedBy='" + lastModifiedBy + '\'' +
                ", lastModifiedDate=" + lastModifiedDate +
                ", properties=" + properties +
                ", options=" + options +
                ", inputs=" + inputs +
                ", outputs=" + outputs +
                ", stages=" + stages +
                ", reports=" + reports +
                ", notifications=" + notifications +
                ", serviceExposures=" + serviceExposures +
                ", reportConfiguration=" + reportConfiguration +
                ", icon='" + icon + '\'' +
                ", version='" + version + '\'' +
                ", vendor='" + vendor + '\'' +
                ", productGroup='" + productGroup + '\'' +
                ", dataflowLabel='" + dataflowLabel + '\'' +
                '}';
    }
}
