/*
 * Emits an "exceeded" test through QueryOperationConfig.appendChangeOperation rather than
 * appendOperation, the same helper IncreasedBy uses. init marks it numeric-only, uses the
 * comparison value and turns off source/target properties.
 */
package com.lanrarix.spectrum.contextgraph.server.common.operator;

import com.lanrarix.spectrum.contextgraph.server.common.QueryOperationConfig;
import com.lanrarix.spectrum.contextgraph.server.common.argument.Argument;

import java.io.ObjectInputStream;

import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlRootElement
@XmlType(name = "Exceeded")
public class Exceeded extends Operator {
	private static final long serialVersionUID = 6830034594549980349L;

	public Exceeded() {
		init();
	}
	
	private void init() {
		this.name = "Exceeded";
		this.numericOnly = true;
		this.comparisonValueIgnored = false;
		// Source/target properties are switched off for this operator.
		this.supportsSourceTargetProperties = false;
	}

	@Override
	public StringBuilder appendExpression(StringBuilder sb, Argument arg1, Argument arg2, boolean isCaseInsensitive, boolean useArgumentState){
		super.appendExpression(sb, arg1, arg2, isCaseInsensitive, useArgumentState);
		// isCaseInsensitive is not passed on; only the arguments, the name "exceeded" and the
		// state flag are.
		return QueryOperationConfig.appendChangeOperation(sb, arg1, arg2, "exceeded", useArgumentState);
	}
	
    /**
     * Restores the name and flags after deserialization.
     */
    private void readObject(ObjectInputStream objectInputStream) {
        init();
    }


}
