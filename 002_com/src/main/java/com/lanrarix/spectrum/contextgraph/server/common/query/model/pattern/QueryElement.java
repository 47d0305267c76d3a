/*
 * Fields shared by pattern nodes and edges: an optional Filter and a display label, both null
 * until set.
 */
package com.lanrarix.spectrum.contextgraph.server.common.query.model.pattern;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;

public abstract class QueryElement implements Serializable {
  @XmlElement(name = "patternFilters")
  public Filter filters;

  @XmlAttribute(name = "displayLabel")
  public String displayLabel;


}
