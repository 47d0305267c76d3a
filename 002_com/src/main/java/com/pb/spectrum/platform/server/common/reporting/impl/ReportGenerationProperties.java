/*
 * Describes one report run: a label, the template name, raw parameter values and the output format
 * name that the engine uses to pick an exporter.
 */
package com.pb.spectrum.platform.server.common.reporting.impl;

import java.util.Map;

public abstract class ReportGenerationProperties {

  private String reportLabel;
  private String reportTemplateName;
  /**
   * Raw values keyed by parameter name. The Jasper engine calls toString on each value and
   * converts it to the type the template declares. Names the template does not declare as
   * prompting parameters are dropped.
   */
  private Map<String, Object> parameters;
  /**
   * The Jasper engine accepts "html", "pdf" and "txt". Any other value, including null, makes it
   * throw IllegalArgumentException.
   */
  private String outputFormat;


  public String getReportLabel() {
    return reportLabel;
  }

  public void setReportLabel(String reportLabel) {
    this.reportLabel = reportLabel;
  }

  public String getReportTemplateName() {
    return reportTemplateName;
  }

  public Map<String, Object> getParameters() {
    return parameters;
  }

  public String getOutputFormat() {
    return outputFormat;
  }

  public void setOutputFormat(String outputFormat) {
    this.outputFormat = outputFormat;
  }

  public void setParameters(Map<String, Object> parameters) {
    this.parameters = parameters;
  }

  public void setReportTemplateName(String reportTemplateName) {
    this.reportTemplateName = reportTemplateName;
  }
}
