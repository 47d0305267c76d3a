/*
 * Defines the two-step report contract: createTemplate turns a specification into a reusable
 * ReportTemplate, and generateReport fills that template with data and returns the rendered bytes.
 */
package com.pb.spectrum.platform.server.common.reporting.impl;

import com.pb.spectrum.platform.server.common.reporting.ReportException;
import com.pb.spectrum.platform.server.common.reporting.ReportTemplate;
import com.pb.spectrum.platform.server.common.reporting.ReportTemplateSpecification;

/**
 * ReportEngine is a report engine that generates a report from a template.
 *
 */
public interface ReportEngine {

  /**
   * Implementations may need a particular ReportTemplate subclass back in generateReport, so
   * templates should come from the same engine.
   */
  public ReportTemplate createTemplate(ReportTemplateSpecification specification) throws ReportException;

  public byte[] generateReport(ReportTemplate reportTemplate, ReportGenerationProperties
      reportGenerationProperties) throws ReportException;

}
