/*
 * Event monitor condition registered as the "edgeCondition" JSON subtype; it inherits all fields
 * and behaviour unchanged.
 */
package com.lanrarix.spectrum.contextgraph.server.common.monitors;

import javax.xml.bind.annotation.XmlType;

/**
 * The EdgeCondition class.
 */
@XmlType(name = "EdgeCondition")
public class EdgeCondition extends EventMonitorCondition {

  private static final long serialVersionUID = -3646067775494634508L;

}
