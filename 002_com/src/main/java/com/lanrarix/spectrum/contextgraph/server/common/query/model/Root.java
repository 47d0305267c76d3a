/*
 * Starting point of a rule: which entities to begin from and how to match them. Matching can use
 * up to two triples of property name, value and value source, plus a search type and metric.
 * Optional results, filters and type restrictions follow as child elements.
 */
package com.lanrarix.spectrum.contextgraph.server.common.query.model;

import com.fasterxml.jackson.annotation.JsonSubTypes;
import com.fasterxml.jackson.annotation.JsonTypeInfo;

import java.io.Serializable;
import java.util.List;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementWrapper;
import javax.xml.bind.annotation.XmlElements;
import javax.xml.bind.annotation.XmlType;

@XmlType(name="root")
public class Root implements Serializable
{
    @XmlAttribute(name="source")
    public String source;
    @XmlAttribute(name="searchType")
    public String searchType;
    @XmlAttribute(name="propertyName")
    public String propertyName;
    /**
     * The second triple mirrors the first. propertyValue2 pairs with propertyName2 and
     * valueSource2, just as propertyValue pairs with propertyName and valueSource.
     */
    @XmlAttribute(name="propertyName2")
    public String propertyName2;
    @XmlAttribute(name="propertyValue")
    public String propertyValue;
    @XmlAttribute(name="propertyValue2")
    public String propertyValue2;
    @XmlAttribute(name="valueSource")
    public String valueSource;
    @XmlAttribute(name="valueSource2")
    public String valueSource2;

    @XmlAttribute(name="searchMetric")
    public String searchMetric;
    /**
     * Primitive, so an absent attribute means false.
     */
    @XmlAttribute(name="includePartialTraversal")
    public boolean includePartialTraversal;

    @XmlElement(name="results")
    public Results results;

	@XmlElement(name="filters")
	public Filter filters;

    /**
     * XML nests type elements inside a types wrapper. In JSON each entry is wrapped in an object
     * keyed type, for example {"type": {"value": "x"}}.
     */
    @XmlElementWrapper(name = "types")
    @XmlElements({
        @XmlElement(name = "type", type = EntityType.class)
    })
    @JsonTypeInfo(use=JsonTypeInfo.Id.NAME, include=JsonTypeInfo.As.WRAPPER_OBJECT)
	@JsonSubTypes(value={@JsonSubTypes.Type(value=EntityType.class,name="type")}) 
    public List<EntityType> types;
}
