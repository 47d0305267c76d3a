/*
 * Jackson mix-in that marks five of ReportConfigurationModel's fields as JSON properties under the
 * type name "reportConfiguration"; archiveOutputFilenameTemplateBitmask and archivePath carry no
 * annotation here.
 */
package com.pb.spectrum.platform.server.common.api.flows.dataflow;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonTypeName;

@JsonTypeName("reportConfiguration")
public abstract class ReportConfigurationModelMixin
{
	@JsonProperty
	private String dataflowDefinitionId;
	@JsonProperty
	private boolean storeSnapshot;
	@JsonProperty
	private boolean archiveReport;
	@JsonProperty
	private boolean archiveOverwriteExisting;
	@JsonProperty
	private String defaultOutputFormat;
}
