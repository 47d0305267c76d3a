/*
 * A pattern node: its name, the entity types it may match, and whether it appears in results. In
 * JSON each type is wrapped in an object keyed type, and in XML the types sit in a patterntypes
 * element as patterntype entries.
 */
package com.lanrarix.spectrum.contextgraph.server.common.query.model.pattern;

import com.fasterxml.jackson.annotation.JsonSubTypes;
import com.fasterxml.jackson.annotation.JsonTypeInfo;
import com.lanrarix.spectrum.contextgraph.server.common.query.model.EntityType;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementWrapper;
import javax.xml.bind.annotation.XmlElements;

public class QueryNode extends QueryElement {

    @JsonTypeInfo(use = JsonTypeInfo.Id.NAME, include = JsonTypeInfo.As.WRAPPER_OBJECT)
    @JsonSubTypes({
        @JsonSubTypes.Type(value = EntityType.class, name = "type")
    })
    @XmlElementWrapper(name = "patterntypes")
    @XmlElements(value = { @XmlElement(name = "patterntype", type = EntityType.class) })
    // Entity types permitted for this node
    public List<EntityType> types;

    @XmlAttribute(name = "includeInResults")
    public boolean includeInResults;

    @XmlElement(name = "name")
    public String name;

    /**
     * Starts included in results with an empty type list; the inherited filters and displayLabel
     * stay null.
     */
    public QueryNode() {
        includeInResults = true;
        types = new ArrayList<EntityType>();
    }

}
