package com.lanrarix.spectrum.contextgraph.server.common.monitors;

import javax.xml.bind.annotation.XmlType;

/**
 * The NodeCondition class.
 */
@XmlType(name = "NodeCondition")
public class NodeCondition extends EventMonitorCondition {

  /**
   * Fixed so that node conditions written earlier still deserialize after the class changes.
   */
  private static final long serialVersionUID = -2964789745665601524L;

}
