/*
 * Abstract base for similarity operators: each subclass supplies init and a similarity value.
 * appendExpression passes that value, plus a fuzzy or fuzzyIgnoreCase name, to the five-argument
 * form of QueryOperationConfig.appendOperation.
 */
package com.lanrarix.spectrum.contextgraph.server.common.operator;

import com.lanrarix.spectrum.contextgraph.server.common.QueryOperationConfig;
import com.lanrarix.spectrum.contextgraph.server.common.argument.Argument;

import java.io.ObjectInputStream;
import java.util.ArrayList;
import java.util.Arrays;

import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "FuzzyOperator")
@XmlSeeAlso({RoughlySimilarTo.class, SimilarTo.class, VerySimilarTo.class})
public abstract class FuzzyOperator extends Operator {
	private static final long serialVersionUID = -6399824139146642226L;
	// Types accepted: string, the five numeric kinds and boolean.
	static final ArrayList<String> SUPPORTED_TYPES = new ArrayList<String>(Arrays.asList(new String[] {
			"string", "int", "long", "double", "float", "bigdecimal", "boolean"
	}));

	public FuzzyOperator() {
		// The subclass init runs here before the subclass's own field initializers, so it can rely
		// only on inherited fields and static state.
		init();
	}
	
	abstract void init();
	// Value passed to appendOperation as the similarity argument.
	abstract String getSimilarity();

	@Override
	public StringBuilder appendExpression(StringBuilder sb, Argument arg1, Argument arg2, boolean isCaseInsensitive, boolean useArgumentState){
		super.appendExpression(sb, arg1, arg2, isCaseInsensitive, useArgumentState);
		String operationName = isCaseInsensitive ? "fuzzyIgnoreCase" : "fuzzy";
		return QueryOperationConfig.appendOperation(sb, arg1, arg2, getSimilarity(), operationName, useArgumentState);
	}
	
    // Dispatches to the subclass init after deserialization.
    private void readObject(ObjectInputStream objectInputStream) {
        init();
    }


}
