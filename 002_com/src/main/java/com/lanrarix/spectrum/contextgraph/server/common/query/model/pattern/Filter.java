/*
 * Groups expressions under one operator, AND or OR, for a pattern node or edge. In JSON each
 * expression is wrapped in an object keyed patternExpression, and in XML the list sits inside a
 * patternExpressions element.
 */
package com.lanrarix.spectrum.contextgraph.server.common.query.model.pattern;

import com.fasterxml.jackson.annotation.JsonSubTypes;
import com.fasterxml.jackson.annotation.JsonTypeInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementWrapper;
import javax.xml.bind.annotation.XmlElements;
import javax.xml.bind.annotation.XmlType;

@XmlType(name="patternFilter")
public class Filter implements Serializable {
	public static final String OPERATOR_AND = "AND";
	public static final String OPERATOR_OR = "OR";
	
	@JsonTypeInfo(use = JsonTypeInfo.Id.NAME, include = JsonTypeInfo.As.WRAPPER_OBJECT)
	@JsonSubTypes({
	    @JsonSubTypes.Type(value = Expression.class, name = "patternExpression")
	})
	@XmlElementWrapper(name="patternExpressions")
	@XmlElements(value = {
			@XmlElement(name="patternExpression", type = Expression.class)
	})
	public List<Expression> expressions;
	
	@XmlAttribute(name="patternOperator")
	public String operator;
	
	/**
	 * Starts with an empty list and AND, so a filter with nothing set combines nothing.
	 */
	public Filter() {
		expressions = new ArrayList<Expression>();
		operator = OPERATOR_AND;
	}
	
	@Override
	public String toString() {
		return expressions == null ? "null" : "size = " + expressions.size();
	}
}
