/*
 * Writes a bare non-null test on the first argument. The second argument and the case flag are
 * never read, and init sets only the name, so the other Operator flags keep their inherited
 * values.
 */
package com.lanrarix.spectrum.contextgraph.server.common.operator;

import com.lanrarix.spectrum.contextgraph.server.common.argument.Argument;

import java.io.ObjectInputStream;

import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlRootElement
@XmlType(name = "Exists")
public class Exists extends Operator {
	private static final long serialVersionUID = -5494487527298092720L;

	public Exists() {
		init();
	}
	
	private void init() {
		this.name = "Exists";
	}

	@Override
	public StringBuilder appendExpression(StringBuilder sb, Argument arg1, Argument arg2, boolean isCaseInsensitive, boolean useArgumentState){
		super.appendExpression(sb, arg1, arg2, isCaseInsensitive, useArgumentState);
		// The result is "A != null", where A is however arg1 renders itself.
		arg1.appendArgument(sb, true, useArgumentState);
		sb.append(" != null");
		return sb;
	}

	
    /**
     * Restores the display name after deserialization.
     */
    private void readObject(ObjectInputStream objectInputStream) {
        init();
    }


}
