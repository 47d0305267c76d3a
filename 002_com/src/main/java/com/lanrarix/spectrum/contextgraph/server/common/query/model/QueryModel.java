/*
 * Abstract base shared by every query kind. It holds the input and output field descriptions,
 * dynamic graph fields and input data, while each subtype adds its own query body.
 */
package com.lanrarix.spectrum.contextgraph.server.common.query.model;

import com.fasterxml.jackson.annotation.JsonSubTypes;
import com.fasterxml.jackson.annotation.JsonTypeInfo;
import com.lanrarix.spectrum.contextgraph.server.common.query.model.browse.BrowseQueryModel;
import com.lanrarix.spectrum.contextgraph.server.common.query.model.pattern.PatternQueryModel;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlTransient;

/**
 * Jackson picks the concrete class from a wrapper object whose single key is the type name. For
 * example, {"ruleQuery": {...}} yields RuleQueryModel. BrowseQueryModel is registered under
 * entityQuery, not under a name matching its class.
 */
@JsonTypeInfo(use=JsonTypeInfo.Id.NAME, include=JsonTypeInfo.As.WRAPPER_OBJECT)
@JsonSubTypes(value={
        @JsonSubTypes.Type(value=RuleQueryModel.class,name="ruleQuery"),
        @JsonSubTypes.Type(value=NamedQueryModel.class,name="namedQuery"),
        @JsonSubTypes.Type(value=CustomQueryModel.class,name="customQuery"),
        @JsonSubTypes.Type(value= BrowseQueryModel.class,name="entityQuery"),
        @JsonSubTypes.Type(value=PatternQueryModel.class,name="patternQuery")})
public abstract class QueryModel implements Serializable
{
    @XmlElement(name="inputFields")
    public Fields inputFields;
    @XmlElement(name="outputFields")
    public Fields outputFields;
    @XmlElement(name="dynamicGraphFields")
    public DynamicGraphFields dynamicGraphFields;
    @XmlElement(name="inputData")
    public InputData inputData;
    // XmlTransient excludes this from XML binding, but as a public field it stays visible to
    // Jackson. It is typed Object, so it holds any value code assigns.
    @XmlTransient
    public Object queryOverrides;
}
