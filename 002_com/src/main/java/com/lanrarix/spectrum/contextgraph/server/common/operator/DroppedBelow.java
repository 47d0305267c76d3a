/*
 * Numeric operator that delegates to QueryOperationConfig.appendChangeOperation with the name
 * "droppedBelow", passing both arguments and the trigger flag.
 */
package com.lanrarix.spectrum.contextgraph.server.common.operator;

import com.lanrarix.spectrum.contextgraph.server.common.QueryOperationConfig;
import com.lanrarix.spectrum.contextgraph.server.common.argument.Argument;

import java.io.ObjectInputStream;

import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The DroppedBelow operator class.
 */
@XmlRootElement
@XmlType(name = "DroppedBelow")
public class DroppedBelow extends Operator {

  private static final long serialVersionUID = -1219280521846373208L;

  public DroppedBelow() {
    init();
  }

  private void init() {

    // Unlike DecreasedBy it does not set supportsTimeSpan; it needs a comparison value and has no
    // source/target property support.
    name = "Dropped Below";
    numericOnly = true;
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

    // ignoreCase is ignored, so only the operation name differs from the DecreasedBy delegation.
    String operation = "droppedBelow";

    return QueryOperationConfig.appendChangeOperation(
        stringBuilder,
        arg1,
        arg2,
        operation,
        isTrigger);
  }

  /**
   * Reapplies the name and flags after deserialization.
   */
  private void readObject(ObjectInputStream objectInputStream) {
    init();
  }

}
