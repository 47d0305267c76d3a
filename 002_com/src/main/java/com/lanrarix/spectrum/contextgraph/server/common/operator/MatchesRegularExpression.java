/*
 * Builds a regular-expression match test on string properties. The case-insensitive form is
 * delegated to QueryOperationConfig.appendOperation under the name "matchesIgnoreCase". The
 * case-sensitive form is written inline as a null guard followed by String.matches. init sets the
 * name, uses the comparison value and restricts the operator to strings.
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
@XmlType(name = "MatchesRegularExpression")
public class MatchesRegularExpression extends Operator {
	private static final long serialVersionUID = 319404282781154244L;
	private static final ArrayList<String> SUPPORTED_TYPES = new ArrayList<String>(Arrays.asList(new String[] {"string"}));

	public MatchesRegularExpression() {
		init();
	}
	
	private void init() {
		this.name = "Matches Regular Expression";
		this.comparisonValueIgnored = false;
		this.supportedTypes = SUPPORTED_TYPES;
	}

	/*
	 * for eg for = arg1 != null && arg1.toString().matches("arg2");
	 */
	@Override
	public StringBuilder appendExpression(StringBuilder sb, Argument arg1, Argument arg2, boolean isCaseInsensitive, boolean useArgumentState){
		super.appendExpression(sb, arg1, arg2, isCaseInsensitive, useArgumentState);
		if (isCaseInsensitive){
			// The helper builds this branch, so the null handling seen below is not written here.
			return QueryOperationConfig.appendOperation(sb, arg1, arg2, "matchesIgnoreCase", useArgumentState);
		}else{
			// The null test comes first, so the && stops before toString is called on a null
			// value.
			arg1.appendArgument(sb, true, useArgumentState);
			sb.append(" != null && ");
			arg1.appendArgument(sb, true, useArgumentState);
			// String.matches needs the whole text to match the pattern: "abc".matches("b") is
			// false, while "abc".matches(".*b.*") is true.
			sb.append(".toString().matches(");
			arg2.appendArgument(sb, true, useArgumentState);
			// Closes the matches( call.
			sb.append(')');
			return sb;
		}
	}
	
    /**
     * Restores the name, flag and type list after deserialization.
     */
    private void readObject(ObjectInputStream objectInputStream) {
        init();
    }


}
