/*
 * One filter condition bound to capitalised XML attributes. Its helpers classify where the
 * compared value comes from and return null-free text for the operator and case flag.
 */
package com.lanrarix.spectrum.contextgraph.server.common.query.model;

import com.fasterxml.jackson.annotation.JsonRootName;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

@JsonRootName(value = "Expression")
@XmlType(name="Expression")
public class Expression implements Serializable
{

	@XmlAttribute(name="LogicalOperator")
	public String logicalOperator;

	@XmlAttribute(name="PropertyName")
	public String propertyName;

	@XmlAttribute(name="Operator")
	public String operator;

	@XmlAttribute(name="valueSource")
	public String valueSource;
	
	@XmlAttribute(name="Value")
	public String value;
	
	@XmlAttribute(name="IgnoreCase")
	public boolean ignoreCase;

	/**
	 * A null valueSource counts as literal, so literal is the default source.
	 */
	public boolean valueIsLiteral()
	{
		return valueSource == null || "literal".equals(valueSource);
	}
	public boolean valueIsField()
	{
		return "field".equals(valueSource);
	}
	/**
	 * The three checks are mutually exclusive. Because equals is case-sensitive, a valueSource of
	 * Literal, with a capital L, is neither literal nor field and returns true here.
	 */
	public boolean valueIsContainer()
	{
		return !valueIsField() && !valueIsLiteral();
	}

	/**
	 * Never returns null: a missing operator becomes an empty string, so callers can concatenate
	 * it directly.
	 */
	public String getLogicalOperator()
	{
		return logicalOperator == null ? "" : logicalOperator;
	}

	/**
	 * Returns the text true or false.
	 */
	public String getIgnoreCase()
	{
		return String.valueOf(ignoreCase);
	}

}
