package com.pb.spectrum.platform.server.common.reporting;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * A list of report types supported by engine.
 */

@XmlType
@XmlEnum
public enum ReportType {

  /**
   * The XML form is the lower-case value, not the constant name.
   */
  @XmlEnumValue("deployed") Deployed,
  @XmlEnumValue("imported") Imported
}
