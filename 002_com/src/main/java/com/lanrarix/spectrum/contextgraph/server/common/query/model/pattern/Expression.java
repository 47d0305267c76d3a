/*
 * One comparison in a pattern filter: a property name, an operator, a value and a case flag.
 * valueSource decides how value is read, and the three valueIs methods split every valueSource
 * into exactly one of literal, field or container.
 */
package com.lanrarix.spectrum.contextgraph.server.common.query.model.pattern;

import com.fasterxml.jackson.annotation.JsonRootName;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@JsonRootName(value="patternExpression")
@XmlType(name="patternExpression")
public class Expression implements Serializable {

	@XmlAttribute(name="PropertyName")	
	public String propertyName;
	
	@XmlAttribute(name="Operator")	
	public String operator;

	@XmlAttribute(name="valueSource")	
	//literal (or null), field, or any other value for a container
	public String valueSource;
	
	@XmlElement(name="Value")
	public Object value;	

	@XmlAttribute(name="IgnoreCase")
	public boolean ignoreCase;

	/**
	 * A null valueSource counts as literal, so an expression that never sets it compares against
	 * value itself.
	 */
	public boolean valueIsLiteral() {
		return valueSource == null || "literal".equals(this.valueSource);
	}

	public boolean valueIsField() {
		return "field".equals(this.valueSource);
	}

	/**
	 * Anything neither field nor literal is a container. For example, valueSource "table" gives
	 * container true, and "field" gives false.
	 */
	public boolean valueIsContainer() {
		return !this.valueIsField() && !this.valueIsLiteral();
	}

	/**
	 * Returns the flag as the text "true" or "false" rather than as a boolean.
	 */
	public String getIgnoreCase() {
		return String.valueOf(ignoreCase);
	}

}
