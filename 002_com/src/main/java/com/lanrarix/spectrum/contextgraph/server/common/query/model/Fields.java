/*
 * XML root element fields. Each repeated field child element becomes one Field, because the
 * element name defaults to the property name.
 */
package com.lanrarix.spectrum.contextgraph.server.common.query.model;

import java.io.Serializable;
import java.util.List;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "fields")
public class Fields implements Serializable
{
    @XmlElement
    public List<Field> field;
}
