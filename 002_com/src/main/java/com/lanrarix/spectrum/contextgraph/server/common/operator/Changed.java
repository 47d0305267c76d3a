/*
 * Operator that renders a "changed" test on arg1. The test holds when both renderings are non-null
 * and util.QueryOperations.equals reports them different.
 */
package com.lanrarix.spectrum.contextgraph.server.common.operator;

import com.lanrarix.spectrum.contextgraph.server.common.argument.Argument;

import java.io.ObjectInputStream;

import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The Changed operator class.
 */
@XmlRootElement
@XmlType(name = "Changed")
public class Changed extends Operator {

  private static final long serialVersionUID = 6806877398652592087L;

  public Changed() {
    init();
  }

  /**
   * readObject calls this too, so deserialized instances get the same name and flag.
   */
  private void init() {

    name = "Changed";
    supportsSourceTargetProperties = false;
  }

  @Override
  public StringBuilder appendExpression(
      StringBuilder stringBuilder,
      Argument arg1,
      Argument arg2,
      boolean ignoreCase,
      boolean isTrigger) {

    // The base step runs before this operator's own text.
    super.appendExpression(
        stringBuilder,
        arg1,
        arg2,
        ignoreCase,
        isTrigger);

    // With renderings o (false) and n (true) the text is "o != null && n != null &&
    // !util.QueryOperations.equals(o, n)", so a change from null or to null does not count.
    arg1.appendArgument(stringBuilder, false, isTrigger);
    stringBuilder.append(" != null && ");
    arg1.appendArgument(stringBuilder, true, isTrigger);
    stringBuilder.append(" != null && !util.QueryOperations.equals(");
    arg1.appendArgument(stringBuilder, false, isTrigger);
    stringBuilder.append(", ");
    arg1.appendArgument(stringBuilder, true, isTrigger);
    stringBuilder.append(')');

    return stringBuilder;
  }

  private void readObject(ObjectInputStream objectInputStream) {
    init();
  }

}
