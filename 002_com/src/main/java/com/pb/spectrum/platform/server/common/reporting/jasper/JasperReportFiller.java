/*
 * Defines the plug-in point that JasperEngine uses to fill a compiled report. accepts selects a
 * filler for given properties, and fillReport then produces the filled print.
 */
package com.pb.spectrum.platform.server.common.reporting.jasper;

import com.pb.spectrum.platform.server.common.reporting.ReportException;
import com.pb.spectrum.platform.server.common.reporting.impl.ReportGenerationProperties;

import java.util.Map;

import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.JasperReport;

public interface JasperReportFiller {

  /**
   * The engine calls fillReport only on the first filler whose accepts returns true.
   */
  boolean accepts(ReportGenerationProperties reportGenerationProperties);

  JasperPrint fillReport(JasperReport report, Map<String, Object> jasperParams,
                         ReportGenerationProperties reportGenerationProperties) throws ReportException;
}
