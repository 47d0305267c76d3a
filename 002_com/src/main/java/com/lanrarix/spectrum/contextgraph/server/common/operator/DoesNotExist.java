/*
 * Operator that renders an absence test, comparing arg1's true-flag rendering with null.
 */
package com.lanrarix.spectrum.contextgraph.server.common.operator;

import com.lanrarix.spectrum.contextgraph.server.common.argument.Argument;

import java.io.ObjectInputStream;

import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The DoesNotExist operator class.
 */
@XmlRootElement
@XmlType(name = "DoesNotExist")
public class DoesNotExist extends Operator {

  private static final long serialVersionUID = 7062782689809213177L;

  public DoesNotExist() {
    init();
  }

  /**
   * Sets only the name; readObject calls it again after deserialization.
   */
  private void init() {

    name = "Does Not Exist";
  }

  @Override
  public StringBuilder appendExpression(
      StringBuilder stringBuilder,
      Argument arg1,
      Argument arg2,
      boolean ignoreCase,
      boolean isTrigger) {

    // The base step runs before the null test is appended.
    super.appendExpression(
        stringBuilder,
        arg1,
        arg2,
        ignoreCase,
        isTrigger);

    // Output is "v == null"; arg2 and ignoreCase play no part.
    arg1.appendArgument(stringBuilder, true, isTrigger);
    stringBuilder.append(" == null");

    return stringBuilder;
  }

  private void readObject(ObjectInputStream objectInputStream) {
    init();
  }

}
