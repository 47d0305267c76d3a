/*
 * One name and value pair, read from the attributes of an option XML element.
 */
package com.lanrarix.spectrum.contextgraph.server.common.query.model;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAttribute;

public class Option implements Serializable
{
    @XmlAttribute(name="name")
    public String name;

    @XmlAttribute(name="value")
    public String value;
}
