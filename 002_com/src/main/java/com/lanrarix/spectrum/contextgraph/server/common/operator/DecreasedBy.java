/*
 * Numeric operator that accepts a time span. It hands expression building to
 * QueryOperationConfig.appendChangeOperation with the operation name "decreasedBy", both arguments
 * and the trigger flag.
 */
package com.lanrarix.spectrum.contextgraph.server.common.operator;

import com.lanrarix.spectrum.contextgraph.server.common.QueryOperationConfig;
import com.lanrarix.spectrum.contextgraph.server.common.argument.Argument;

import java.io.ObjectInputStream;

import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The DecreasedBy operator class.
 */
@XmlRootElement
@XmlType(name = "DecreasedBy")
public class DecreasedBy extends Operator {

  private static final long serialVersionUID = 258577666517010662L;

  public DecreasedBy() {
    init();
  }

  private void init() {

    // Flags mark it numeric-only and time-span capable, needing a comparison value and without
    // source/target property support; readObject reapplies them.
    name = "Decreased By";
    numericOnly = true;
    supportsTimeSpan = true;
    comparisonValueIgnored = false;
    supportsSourceTargetProperties = false;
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

    // ignoreCase is not used, and the result of appendChangeOperation is returned as this
    // operator's result.
    String operation = "decreasedBy";

    return QueryOperationConfig.appendChangeOperation(
        stringBuilder,
        arg1,
        arg2,
        operation, isTrigger);

  }

  private void readObject(ObjectInputStream objectInputStream) {

    init();
  }
}
