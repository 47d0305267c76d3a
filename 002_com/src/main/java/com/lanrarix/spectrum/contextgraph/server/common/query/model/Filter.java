/*
 * Groups the Expression conditions of a filter.
 */
package com.lanrarix.spectrum.contextgraph.server.common.query.model;

import com.fasterxml.jackson.annotation.JsonSubTypes;
import com.fasterxml.jackson.annotation.JsonTypeInfo;

import java.io.Serializable;
import java.util.List;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementWrapper;
import javax.xml.bind.annotation.XmlElements;

public class Filter implements Serializable
{
	/**
	 * In XML the conditions sit as Expression elements inside an Expressions wrapper. In JSON each
	 * entry is an object keyed by the only registered type name, for example {"Expression":
	 * {...}}.
	 */
	@XmlElementWrapper(name = "Expressions")
	@XmlElements({
		@XmlElement(name = "Expression", type = Expression.class)
	})
	@JsonTypeInfo(use=JsonTypeInfo.Id.NAME, include=JsonTypeInfo.As.WRAPPER_OBJECT)
	@JsonSubTypes(value={@JsonSubTypes.Type(value=Expression.class,name="Expression")}) 
	public List<Expression> expressions;
	
	/**
	 * Reports only the count, never the content: three expressions give size = 3, and a missing
	 * list gives null.
	 */
	@Override
	public String toString()
	{
		return expressions == null ? "null" : "size = " + expressions.size();
	}
}
