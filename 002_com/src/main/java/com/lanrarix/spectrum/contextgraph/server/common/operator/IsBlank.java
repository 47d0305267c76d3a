/*
 * Builds a test that holds when the first argument is null or its text is empty after trimming.
 * The second argument and the case flag are not read. init sets the name and restricts the
 * operator to strings.
 */
package com.lanrarix.spectrum.contextgraph.server.common.operator;

import com.lanrarix.spectrum.contextgraph.server.common.argument.Argument;

import java.io.ObjectInputStream;
import java.util.ArrayList;
import java.util.Arrays;

import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlRootElement
@XmlType(name = "IsBlank")
public class IsBlank extends Operator {
	private static final long serialVersionUID = -9095525022636152458L;
	private static final ArrayList<String> SUPPORTED_TYPES = new ArrayList<String>(Arrays.asList(new String[] {"string"}));

	public IsBlank() {
		init();
	}
	
	private void init() {
		this.name = "Is Blank";
		this.supportedTypes = SUPPORTED_TYPES;
	}

	@Override
	public StringBuilder appendExpression(StringBuilder sb, Argument arg1, Argument arg2, boolean isCaseInsensitive, boolean useArgumentState){
		super.appendExpression(sb, arg1, arg2, isCaseInsensitive, useArgumentState);
		// The whole test is parenthesised so its || keeps its meaning when the result is joined
		// with && in a larger expression.
		sb.append('(');
		arg1.appendArgument(sb, true, useArgumentState);
		sb.append(" == null || ");
		arg1.appendArgument(sb, true, useArgumentState);
		// Because of trim, "   " gives length 0 and counts as blank, while " a " gives length 1
		// and does not.
		sb.append(".toString().trim().length() == 0)");
		return sb;
	}
	
    /**
     * Restores the name and type list after deserialization.
     */
    private void readObject(ObjectInputStream objectInputStream) {
        init();
    }


}
