package com.pb.spectrum.platform.server.common.reporting;

import java.io.Serializable;

/**
 * ReportTemplateParameter is a parameter a report template prompts for: its name, description, value class and
 * default value expression.
 *
 */
public class ReportTemplateParameter implements Serializable {

  private String name;
  private String desc;
  /**
   * The value class by name only; nothing here loads or checks it.
   */
  private String valueClassname;
  /**
   * The default value expression as text, not an evaluated value.
   */
  private String defaultValue;


  public String getName() {
    return name;
  }

  public void setName(String name) {
    this.name = name;
  }

  public String getDesc() {
    return desc;
  }

  public void setDesc(String desc) {
    this.desc = desc;
  }

  public String getValueClassname() {
    return valueClassname;
  }

  public void setValueClassname(String valueClassname) {
    this.valueClassname = valueClassname;
  }

  public String getDefaultValue() {
    return defaultValue;
  }

  public void setDefaultValue(String defaultValue) {
    this.defaultValue = defaultValue;
  }
}
