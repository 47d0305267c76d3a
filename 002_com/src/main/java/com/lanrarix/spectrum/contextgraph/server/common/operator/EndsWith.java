/*
 * Builds the text of an "ends with" test on a string value, guarded by a null check on the first
 * argument. The constructor and readObject both run init, which sets the display name, marks the
 * comparison value as used and limits the operator to string properties. appendExpression writes
 * its test after whatever the Operator base appends.
 */
package com.lanrarix.spectrum.contextgraph.server.common.operator;

import com.lanrarix.spectrum.contextgraph.server.common.argument.Argument;
import com.lanrarix.spectrum.contextgraph.server.common.argument.LiteralArgument;

import java.io.ObjectInputStream;
import java.util.ArrayList;
import java.util.Arrays;

import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlRootElement
@XmlType(name = "EndsWith")
public class EndsWith extends Operator {
	private static final long serialVersionUID = 7319817920485182687L;
	private static final ArrayList<String> SUPPORTED_TYPES = new ArrayList<String>(Arrays.asList(new String[] {"string"}));

	public EndsWith() {
		init();
	}
	
	private void init() {
		this.name = "Ends With";
		this.comparisonValueIgnored = false;
		this.supportedTypes = SUPPORTED_TYPES;
	}

	/*
	 * for eg for = arg1 != null && arg1.toString().toUpperCase().endsWith("arg2"); 
	 */
	@Override
	public StringBuilder appendExpression(StringBuilder sb, Argument arg1, Argument arg2, boolean isCaseInsensitive, boolean useArgumentState){
		// The base call runs first, so anything it writes comes before the generated test.
		super.appendExpression(sb, arg1, arg2, isCaseInsensitive, useArgumentState);
		// The first argument is written twice, once for the null test and once as the receiver, so
		// the && stops before toString is called on null.
		arg1.appendArgument(sb, true, useArgumentState);
		sb.append(" != null && ");
		arg1.appendArgument(sb, true, useArgumentState);
		if (isCaseInsensitive){
			sb.append(".toString().toUpperCase().endsWith(");
			if(arg2 instanceof LiteralArgument){
				LiteralArgument literalArg2 = (LiteralArgument) arg2;
				// A literal comparison value is written already upper-cased, so no runtime
				// toUpperCase is emitted for it.
				literalArg2.appendArgumentUpperCase(sb);
			}
			else{
				arg2.appendArgument(sb, true, useArgumentState);
				// A non-literal value is only known at evaluation time, so its upper-casing is
				// emitted into the expression.
				sb.append(".toUpperCase()");
			}
		}else{
			sb.append(".toString().endsWith(");
			arg2.appendArgument(sb, true, useArgumentState);
		}
		// Closes the endsWith( opened in whichever branch ran.
		sb.append(')');
		return sb;
	}
	
    /**
     * After deserialization, re-runs init so the name, flag and supported types come from code.
     */
    private void readObject(ObjectInputStream objectInputStream) {
        init();
    }


}
