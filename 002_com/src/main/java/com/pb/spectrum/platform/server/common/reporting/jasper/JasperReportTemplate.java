/*
 * Holds a compiled Jasper report and derives the base template's table names and prompting
 * parameters from it. Setting the compiled report recomputes both, so they always match the last
 * report set.
 */
package com.pb.spectrum.platform.server.common.reporting.jasper;

import com.g1.cdq.sql.DBUtil;
import com.pb.spectrum.platform.server.common.reporting.ReportTemplate;
import com.pb.spectrum.platform.server.common.reporting.ReportTemplateParameter;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.sf.jasperreports.engine.JRParameter;
import net.sf.jasperreports.engine.JRQuery;
import net.sf.jasperreports.engine.JasperReport;

/**
 * JasperReportTemplate is a Report template implemented using JasperReports.
 *
 */
public class JasperReportTemplate extends ReportTemplate {

  private JasperReport compiledReport;


  JasperReport getCompiledReport() {
    return compiledReport;
  }

  void setCompiledReport(JasperReport compiledReport) {
    this.compiledReport = compiledReport;

    // Both extract methods read compiledReport, so the field must be assigned before they run.
    setTablenames(extractTablenames());
    setParameters(extractParameters());
  }


  private Map<String, ReportTemplateParameter> extractParameters() {
    JRParameter[] params = compiledReport.getParameters();
    Map<String, ReportTemplateParameter> templateParams = new HashMap<>();

    for (JRParameter param : params) {
      // Keeps only parameters that prompt the user and are not built-in Jasper parameters. These
      // are the only names the engine will convert and pass on.
      if (param.isForPrompting() && !param.isSystemDefined()) {
        ReportTemplateParameter templateParam = new ReportTemplateParameter();
        templateParam.setName(param.getName());
        templateParam.setDesc(param.getDescription());
        templateParam.setValueClassname(param.getValueClassName());
        if (param.getDefaultValueExpression() != null) {
          // Stores the default as its expression source text, unevaluated.
          templateParam.setDefaultValue(param.getDefaultValueExpression().getText());
        }
        // Keyed by name, so a repeated name keeps the last parameter seen.
        templateParams.put(templateParam.getName(), templateParam);
      }
    }
    return templateParams;
  }

  private List<String> extractTablenames() {
    String[] tablenames = null;
    JRQuery query = compiledReport.getQuery();

    // A missing or empty query text yields an empty list rather than null, because the return
    // below maps both to Collections.emptyList.
    if (query != null && query.getText() != null && !query.getText().isEmpty()) {
      tablenames = DBUtil.getTableNames(query.getText());
    }

    return (tablenames != null && tablenames.length > 0) ? Arrays.asList(tablenames) : Collections.emptyList();
  }

}
