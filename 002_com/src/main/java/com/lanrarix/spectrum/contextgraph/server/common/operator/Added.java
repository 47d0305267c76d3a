/*
 * Operator that renders an "added" test on arg1: its false-flag rendering must be null and its
 * true-flag rendering non-null.
 */
package com.lanrarix.spectrum.contextgraph.server.common.operator;

import com.lanrarix.spectrum.contextgraph.server.common.argument.Argument;

import java.io.ObjectInputStream;

import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The Added operator class.
 */
@XmlRootElement
@XmlType(name = "Added")
public class Added extends Operator {

  private static final long serialVersionUID = -1670116840750215969L;

  public Added() {
    init();
  }

  /**
   * readObject calls this too, so a deserialized instance gets the same name and flag.
   */
  private void init() {

    // Initialize some operator properties
    name = "Added";
    supportsSourceTargetProperties = false;
  }

  @Override
  public StringBuilder appendExpression(
      StringBuilder stringBuilder,
      Argument arg1,
      Argument arg2,
      boolean ignoreCase,
      boolean isTrigger) {

    // The base step runs first, before this operator appends its own text.
    super.appendExpression(
        stringBuilder,
        arg1,
        arg2,
        ignoreCase,
        isTrigger);

    // Only arg1 is used; arg2 and ignoreCase have no effect. With renderings o (false) and n
    // (true) the output is "o == null && n != null".
    arg1.appendArgument(stringBuilder, false, isTrigger);
    stringBuilder.append(" == null && ");
    arg1.appendArgument(stringBuilder, true, isTrigger);
    stringBuilder.append(" != null");

    return stringBuilder;
  }

  /**
   * Reads no fields of its own and just reapplies init.
   */
  private void readObject(ObjectInputStream objectInputStream) {
    init();
  }

}
