/*
 * Describes one dynamic graph field as flat attributes, read under the same names from XML
 * attributes and from JSON properties. It also carries a nested list of DynamicGraphProperty
 * entries.
 */
package com.lanrarix.spectrum.contextgraph.server.common.query.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;

public class DynamicGraphField implements Serializable
{
    @XmlAttribute(name="name")
    @JsonProperty("name")
    public String name;
    @XmlAttribute(name="type")
    @JsonProperty("type")
    public String type;
    @XmlAttribute(name="resultName")
    @JsonProperty("resultName")
    public String resultName;
    @XmlAttribute(name="resultPath")
    @JsonProperty("resultPath")
    public String resultPath;
    /**
     * Boxed Boolean, so an absent attribute stays null instead of false. This differs from the
     * primitive booleans in DynamicGraphProperty and Results.
     */
    @XmlAttribute(name="resultIsList")
    @JsonProperty("resultIsList")
    public Boolean resultIsList;
    @XmlAttribute(name="resultNameAsType")
    @JsonProperty("resultNameAsType")
    public Boolean resultNameAsType;
    @XmlAttribute(name="resultModelType")
    @JsonProperty("resultModelType")
    public String resultModelType;
    /**
     * With no JsonProperty annotation, Jackson uses the public field name, which matches the XML
     * element name. Each repeated dynamicGraphProperty element becomes one list entry.
     */
    @XmlElement(name="dynamicGraphProperty")
    public List<DynamicGraphProperty> dynamicGraphProperty;
}
