package com.pb.spectrum.platform.server.common.reporting;

import java.io.Serializable;

/**
 * ReportTemplateDefinition is a stored report template: the template file (a jrxml) and how it came to the server.
 *
 */
public class ReportTemplateDefinition implements Serializable {

  /**
   * The jrxml bytes, stored and returned as the same array, so a change to it shows in both
   * places.
   */
  private byte[] template;
  private ReportType type;


  public byte[] getTemplate() {
    return template;
  }

  public void setTemplate(byte[] template) {
    this.template = template;
  }

  public ReportType getType() {
    return type;
  }

  public void setType(ReportType type) {
    this.type = type;
  }
}
