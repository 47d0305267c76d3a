/*
 * Carries the input needed to build a template: the raw template bytes, the table names and data
 * set specifications, the embedded-query flag, a class loader and the report type. A report engine
 * compiles the bytes into a ReportTemplate and copies the flag, class loader and type across.
 */
package com.pb.spectrum.platform.server.common.reporting;

import java.io.Serializable;
import java.util.Collection;
import java.util.List;

/**
 * ReportTemplateSpecification is a specification for a Report template.
 *
 */
public class ReportTemplateSpecification implements Serializable {

  private List<String> tableNames;
  private byte[] template;
  private Collection<DataSetSpecification> dataSets;
  /**
   * Starts as true, unlike ReportTemplate's flag, which starts as false. A specification that
   * never calls the setter still reports an embedded query.
   */
  private boolean hasEmbeddedQuery = true;
  /**
   * Copied to the built template and later installed as the thread context class loader while the
   * report is generated.
   */
  private ClassLoader templateClassLoader;
  private ReportType type = ReportType.Deployed;


  public void setTableNames(List<String> tableNames) {
    this.tableNames = tableNames;
  }

  public byte[] getTemplate() {
    return template;
  }

  public void setTemplate(byte[] template) {
    this.template = template;
  }


  /**
   * @return the dataSets
   */
  public Collection<DataSetSpecification> getDataSets() {
    return dataSets;
  }

  /**
   * @param dataSets the dataSets to set
   */
  public void setDataSets(Collection<DataSetSpecification> dataSets) {
    this.dataSets = dataSets;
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


  /**
   * @return the reportType
   */
  public ReportType getType() {
    return type;
  }

  /**
   * @param type the reportType to set
   */
  public void setType(ReportType type) {
    this.type = type;
  }


  @Override
  public String toString() {
    final StringBuilder sb = new StringBuilder();
    sb.append("ReportTemplateSpecification");
    sb.append("{'tableNames=").append(tableNames);
    // Decodes the template bytes with the platform default charset, so the output can differ from
    // the stored bytes on systems with another default.
    sb.append("', template='").append(new String(template));
    sb.append("', templateClassLoader=").append(templateClassLoader);
    sb.append("', type='").append(type);
    sb.append("'}");
    return sb.toString();
  }


}
