/*
 * QueryModel subtype bound to the XML type namedQuery. It adds only a name attribute.
 */
package com.lanrarix.spectrum.contextgraph.server.common.query.model;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "namedQuery")
public class NamedQueryModel extends QueryModel
{
    /**
     * No explicit name is given, so the XML attribute name defaults to the field name, name.
     */
    @XmlAttribute
    public String name;
}
