/*
 * QueryModel subtype bound to the XML type ruleQuery. Its only addition is the Rule it carries.
 */
package com.lanrarix.spectrum.contextgraph.server.common.query.model;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlType(name="ruleQuery")
public class RuleQueryModel extends QueryModel
{
    @XmlElement(name="rule")
    public Rule rule;
}
