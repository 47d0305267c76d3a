/*
 * A QueryModel for pattern queries that carries a Pattern and a string map of extra data; both are
 * null until assigned.
 */
package com.lanrarix.spectrum.contextgraph.server.common.query.model.pattern;

import com.lanrarix.spectrum.contextgraph.server.common.query.model.QueryModel;

import java.util.Map;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "patternQuery")
public class PatternQueryModel extends QueryModel {

  @XmlElement(name = "extraData")
  public Map<String, String> extraData;

  @XmlElement(name = "pattern")
  public Pattern pattern;

}
