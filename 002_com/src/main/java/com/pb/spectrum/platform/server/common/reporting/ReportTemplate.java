/*
 * Holds the metadata of a compiled report template: its name, the table names its query reads, its
 * prompting parameters keyed by name, whether it has an embedded query, the class loader to use
 * while generating and whether it was deployed or imported. Subclasses add the engine-specific
 * compiled form and fill in the table names and parameters from it.
 */
package com.pb.spectrum.platform.server.common.reporting;

import java.io.Serializable;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * ReportTemplate is a Report template.
 *
 */
public abstract class ReportTemplate implements Serializable {

  private String name;
  private List<String> tablenames;
  private Map<String, ReportTemplateParameter> parameters;
  private boolean hasEmbeddedQuery;
  private ClassLoader templateClassLoader;
  /**
   * Defaults to Deployed until a caller sets it, so templates built without an explicit type count
   * as deployed.
   */
  private ReportType type = ReportType.Deployed;


  public String getName() {
    return name;
  }

  public void setName(String reportName) {
    this.name = reportName;
  }


  public List<String> getTablenames() {
    return tablenames;
  }

  public void setTablenames(List<String> tablenames) {
    this.tablenames = tablenames;
  }


  public Map<String, ReportTemplateParameter> getParameters() {
    // Never returns null, so callers such as the engine's parameter conversion can look up names
    // without a null check. An unset map reads as an empty, immutable map.
    return parameters != null ? parameters : Collections.emptyMap();
  }

  public void setParameters(Map<String, ReportTemplateParameter> parameters) {
    this.parameters = parameters;
  }


  public boolean isHasEmbeddedQuery() {
    return hasEmbeddedQuery;
  }

  public void setHasEmbeddedQuery(boolean hasEmbeddedQuery) {
    this.hasEmbeddedQuery = hasEmbeddedQuery;
  }


  public ClassLoader getTemplateClassLoader() {
    return templateClassLoader;
  }

  public void setTemplateClassLoader(ClassLoader templateClassLoader) {
    this.templateClassLoader = templateClassLoader;
  }


  public ReportType getType() {
    return type;
  }

  public void setType(ReportType type) {
    this.type = type;
  }

}
