/*
 * Carries the Jackson annotations for the dataflow model. It names the polymorphic type
 * "dataflow", fixes the order in which properties are written, and marks each private field so
 * Jackson reads and writes it directly without public accessors. The field names and types mirror
 * DataflowModel's, which is how a mix-in's annotations are matched to the target class's members
 * once the mix-in is registered for it.
 */
package com.pb.spectrum.platform.server.common.api.flows.dataflow;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.fasterxml.jackson.annotation.JsonTypeName;
import com.pb.spectrum.platform.server.common.api.flows.FlowModelMixin;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The order also names properties held by FlowModel, such as id, flowType, versionName and
 * createdDate. Properties not listed are written after the listed ones.
 */
@JsonTypeName("dataflow")
@JsonPropertyOrder(value = {
        "id", "flowType", "name", "type", "versionName", "versionComment", "createdBy", "createdDate",
        "lastModifiedBy", "lastModifiedDate", "icon", "version", "vendor", "productGroup",
        "dataflowLabel", "properties", "viewData", "options", "channels", "inputs", "outputs",
        "stages", "reports", "notifications", "serviceExposures", "reportConfiguration"})
public abstract class DataflowModelMixin extends FlowModelMixin
{
    @JsonProperty
    private String name;
    @JsonProperty
    private DataflowTypeModel type;
    @JsonProperty
    private String lastModifiedBy;
    @JsonProperty
    private Date lastModifiedDate;
    @JsonProperty
    private String icon;
    @JsonProperty
    private String version;
    @JsonProperty
    private String vendor;
    @JsonProperty
    private String productGroup;
    @JsonProperty
    private String dataflowLabel;
    @JsonProperty
    private ViewData viewData;
    // Initial values in a mix-in have no effect, since Jackson reads only its annotations. The
    // defaults that apply are DataflowModel's own.
    @JsonProperty
    private Map<String, String> properties = new HashMap<>();
    @JsonProperty
    private Set<DataflowOptionModel> options = new HashSet<>();
    @JsonProperty
    private Set<ChannelModel> channels = new HashSet<>();
    @JsonProperty
    private List<InputModel> inputs = new ArrayList<>();
    @JsonProperty
    private List<OutputModel> outputs = new ArrayList<>();
    @JsonProperty
    private Set<StageModel> stages = new HashSet<>();
    @JsonProperty
    private Set<DataflowReportModel> reports = new HashSet<>();
    @JsonProperty
    private List<NotificationModel> notifications = new ArrayList<>();
    @JsonProperty
    private List<ServiceExposureModel> serviceExposures = new ArrayList<>();
    @JsonProperty
    private ReportConfigurationModel reportConfiguration;

}
