/*
 * Produces an equality test between two arguments by passing a method name to
 * QueryOperationConfig.appendOperation. init sets the display name and marks the comparison value
 * as used, and it runs both on construction and after deserialization.
 */
package com.lanrarix.spectrum.contextgraph.server.common.operator;

import com.lanrarix.spectrum.contextgraph.server.common.QueryOperationConfig;
import com.lanrarix.spectrum.contextgraph.server.common.argument.Argument;

import java.io.ObjectInputStream;

import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlRootElement
@XmlType(name = "Equals")
public class Equals extends Operator {
	private static final long serialVersionUID = 7499125538534238353L;

	public Equals() {
		init();
	}
	
	private void init() {
		this.name = "Equals";
		this.comparisonValueIgnored = false;
	}

	@Override
	public StringBuilder appendExpression(StringBuilder sb, Argument arg1, Argument arg2, boolean isCaseInsensitive, boolean useArgumentState){
		super.appendExpression(sb, arg1, arg2, isCaseInsensitive, useArgumentState);
		// The case flag only changes which method name is passed on: equalsIgnoreCase when true,
		// equals when false.
		String equalsString = isCaseInsensitive ? "equalsIgnoreCase" : "equals";
		return QueryOperationConfig.appendOperation(sb, arg1, arg2, equalsString, useArgumentState);
	}
	
    /**
     * Re-applies init so a deserialized instance has the same name and flag as a new one.
     */
    private void readObject(ObjectInputStream objectInputStream) {
        init();
    }


}
