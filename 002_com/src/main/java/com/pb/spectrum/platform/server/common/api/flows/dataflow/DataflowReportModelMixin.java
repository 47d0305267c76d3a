/*
 * Gives Jackson the type name "report" and marks ten fields, matched by name to
 * DataflowReportModel, for direct serialization and binding.
 */
package com.pb.spectrum.platform.server.common.api.flows.dataflow;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonTypeName;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

@JsonTypeName("report")
public class DataflowReportModelMixin
{
    @JsonProperty
    private String id;
    @JsonProperty
    private String reportId;
    @JsonProperty
    private String label;
    @JsonProperty
    private String reportTemplateName;
    @JsonProperty
    private String tablespaceId;
    @JsonProperty
    private String outputFormat;
    @JsonProperty
    private Map<String, String> parameters = new HashMap<>();
    @JsonProperty
    private Set<ReportInputModel> reportInputs = new HashSet<>();
    @JsonProperty
    private String dataSourceConnectionName;
    /**
     * This initializer is not applied. A missing value keeps the true default set by
     * DataflowReportModel itself.
     */
    @JsonProperty
    private boolean useEmbeddedQuery = true;

}
