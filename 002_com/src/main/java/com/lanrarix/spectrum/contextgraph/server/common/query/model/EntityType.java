/*
 * Holds one entity type name, read from an XML value attribute.
 */
package com.lanrarix.spectrum.contextgraph.server.common.query.model;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAttribute;

public class EntityType implements Serializable
{
    @XmlAttribute(name="value")
    public String value;
}
