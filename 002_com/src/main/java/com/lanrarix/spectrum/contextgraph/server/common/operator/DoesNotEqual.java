/*
 * Operator that renders a negated equality: a "!" followed by what
 * QueryOperationConfig.appendOperation writes for arg1, arg2 and the chosen operation name.
 */
package com.lanrarix.spectrum.contextgraph.server.common.operator;

import com.lanrarix.spectrum.contextgraph.server.common.QueryOperationConfig;
import com.lanrarix.spectrum.contextgraph.server.common.argument.Argument;

import java.io.ObjectInputStream;

import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The DoesNotEqual operator class.
 */
@XmlRootElement
@XmlType(name = "DoesNotEqual")
public class DoesNotEqual extends Operator {

  private static final long serialVersionUID = 262121351896146758L;

  public DoesNotEqual() {
    init();
  }

  private void init() {

    // Needs a comparison value; readObject reapplies this setting after deserialization.
    name = "Does Not Equal";
    comparisonValueIgnored = false;
  }

  @Override
  public StringBuilder appendExpression(
      StringBuilder stringBuilder,
      Argument arg1,
      Argument arg2,
      boolean ignoreCase,
      boolean isTrigger) {

    super.appendExpression(
        stringBuilder,
        arg1,
        arg2,
        ignoreCase,
        isTrigger);

    // ignoreCase picks the operation name: true gives "equalsIgnoreCase", false gives "equals".
    String operation = ignoreCase ? "equalsIgnoreCase" : "equals";

    // Appended before the delegated call so that the negation prefixes the operation it writes.
    stringBuilder.append('!');

    // The builder returned by appendOperation is this operator's result.
    return QueryOperationConfig
        .appendOperation(
            stringBuilder,
            arg1,
            arg2,
            operation,
            isTrigger);
  }

  private void readObject(ObjectInputStream objectInputStream) {
    init();
  }

}
