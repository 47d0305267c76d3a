/*
 * Emits a greater-than comparison by passing "greaterThan" to
 * QueryOperationConfig.appendOperation. init sets the display name, marks the operator
 * numeric-only, uses the comparison value and restricts it to the listed types. It runs on
 * construction and after deserialization.
 */
package com.lanrarix.spectrum.contextgraph.server.common.operator;

import com.lanrarix.spectrum.contextgraph.server.common.QueryOperationConfig;
import com.lanrarix.spectrum.contextgraph.server.common.argument.Argument;

import java.io.ObjectInputStream;
import java.util.ArrayList;
import java.util.Arrays;

import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlRootElement
@XmlType(name = "GreaterThan")
public class GreaterThan extends Operator {
	private static final long serialVersionUID = 285759225380915265L;
	/**
	 * Besides the five numeric types, date, datetime and time are listed.
	 */
	private static final ArrayList<String> SUPPORTED_TYPES = new ArrayList<String>(Arrays.asList(new String[] {"int", "long", "double", "float", "bigdecimal", "date", "datetime", "time"}));

	public GreaterThan() {
		init();
	}
	
	private void init() {
		this.name = "Greater Than";
		this.numericOnly = true;
		this.comparisonValueIgnored = false;
		this.supportedTypes = SUPPORTED_TYPES;
	}

	@Override
	public StringBuilder appendExpression(StringBuilder sb, Argument arg1, Argument arg2, boolean isCaseInsensitive, boolean useArgumentState){
		super.appendExpression(sb, arg1, arg2, isCaseInsensitive, useArgumentState);
		// The case flag is not passed on, since the comparison does not depend on case.
		return QueryOperationConfig.appendOperation(sb, arg1, arg2, "greaterThan", useArgumentState);
	}
	
    /**
     * Restores the name, flags and type list after deserialization.
     */
    private void readObject(ObjectInputStream objectInputStream) {
        init();
    }


}
