/*
 * One hop of a rule, going from one point to another in a direction. A hop can repeat and
 * deduplicate, and it can carry result shaping, filters, and label or type restrictions.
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

public class Step implements Serializable
{
    @XmlAttribute(name="from")
    public String from;
    @XmlAttribute(name="to")
    public String to;
    @XmlAttribute(name="direction")
    public String direction;
    /**
     * Primitive, so false when the attribute is absent.
     */
    @XmlAttribute(name="dedup")
    public boolean dedup;
    /**
     * Kept as text. toString treats only the exact string 1 as a single pass.
     */
    @XmlAttribute(name="iterations")
    public String iterations;

    @XmlElement(name="results")
    public Results results;

    @XmlElement(name="filters")
	public Filter filters;

	/**
	 * XML nests label elements inside a labels wrapper. In JSON each entry is wrapped in an object
	 * keyed label, for example {"label": {"value": "x"}}.
	 */
	@XmlElementWrapper(name = "labels")
	@XmlElements({
		@XmlElement(name = "label", type = Label.class)
	})
	@JsonTypeInfo(use=JsonTypeInfo.Id.NAME, include=JsonTypeInfo.As.WRAPPER_OBJECT)
	@JsonSubTypes(value={@JsonSubTypes.Type(value=Label.class,name="label")}) 
    public List<Label> labels;

	@XmlElementWrapper(name = "types")
	@XmlElements({
		@XmlElement(name = "type", type = EntityType.class)
	})
	@JsonTypeInfo(use=JsonTypeInfo.Id.NAME, include=JsonTypeInfo.As.WRAPPER_OBJECT)
	@JsonSubTypes(value={@JsonSubTypes.Type(value=EntityType.class,name="type")}) 
    public List<EntityType> types;

    /**
     * With from=a, direction=out, to=b and iterations=3, this gives "from a direction out to b
     * x3". With iterations=1 the suffix is dropped. Any other value, null included, is appended
     * after x as text, so null gives "xnull".
     */
    @Override
    public String toString()
    {
        return "from " + from + " direction " + direction + " to " + to + ("1".equals(iterations) ? "" : " x" + iterations);
    }
}
