/*
 * Maps the name, fieldName and exposed attributes of one dynamicGraphProperty XML element onto
 * public fields.
 */
package com.lanrarix.spectrum.contextgraph.server.common.query.model;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "dynamicGraphProperty")
public class DynamicGraphProperty implements Serializable
{
    @XmlAttribute(name = "name")
    public String name;
    @XmlAttribute(name = "fieldName")
    public String fieldName;
    /**
     * Primitive, so a missing exposed attribute reads as false.
     */
    @XmlAttribute(name = "exposed")
    public boolean exposed;
}
