/*
 * Emits an "increasedBy" change test through QueryOperationConfig.appendChangeOperation. init
 * marks it numeric-only, uses the comparison value, turns off source/target properties and, alone
 * among these operators, sets supportsTimeSpan.
 */
package com.lanrarix.spectrum.contextgraph.server.common.operator;

import com.lanrarix.spectrum.contextgraph.server.common.QueryOperationConfig;
import com.lanrarix.spectrum.contextgraph.server.common.argument.Argument;

import java.io.ObjectInputStream;

import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlRootElement
@XmlType(name = "IncreasedBy")
public class IncreasedBy extends Operator {
	private static final long serialVersionUID = -3908107049463238087L;

	public IncreasedBy() {
		init();
	}
	
	private void init() {
		this.name = "Increased By";
		this.numericOnly = true;
		// No other operator in these files sets supportsTimeSpan.
		this.supportsTimeSpan = true;
		this.comparisonValueIgnored = false;
		this.supportsSourceTargetProperties = false;
	}

	@Override
	public StringBuilder appendExpression(StringBuilder sb, Argument arg1, Argument arg2, boolean isCaseInsensitive, boolean useArgumentState){
		super.appendExpression(sb, arg1, arg2, isCaseInsensitive, useArgumentState);
		// The case flag is not passed to the change operation.
		return QueryOperationConfig.appendChangeOperation(sb, arg1, arg2, "increasedBy", useArgumentState);
	}
	
    /**
     * Restores the name and all four flags after deserialization.
     */
    private void readObject(ObjectInputStream objectInputStream) {
        init();
    }


}
