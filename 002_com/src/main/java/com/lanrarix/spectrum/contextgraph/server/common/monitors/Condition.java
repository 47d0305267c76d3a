package com.lanrarix.spectrum.contextgraph.server.common.monitors;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.lanrarix.spectrum.contextgraph.server.common.argument.Argument;
import com.lanrarix.spectrum.contextgraph.server.common.operator.Operator;

/**
 * The abstract Condition class.
 */
public abstract class Condition {

  /**
   * Connector values a condition may carry. The empty one means no joiner is written, as for the
   * first condition in a list.
   */
  public static final String CONNECTOR_AND = "AND";
  public static final String CONNECTOR_OR = "OR";
  public static final String CONNECTOR_NULL = "";

  @JsonProperty
  public String connector;

  @JsonProperty
  public Argument argument1;

  @JsonProperty
  public Operator conditionOperator;

  @JsonProperty
  public Argument argument2;

  @JsonProperty
  public boolean ignoreCase;

  /**
   * Append a boolean expression to the given String Builder, for this condition.
   * The connector will also be included in the expression, if applicable.
   */
  public StringBuilder appendExpression(StringBuilder stringBuilder, boolean isTrigger) {

    // Any other value, null included, is rejected before anything is appended.
    if (CONNECTOR_AND.equals(connector)) {
      stringBuilder.append(" && ");
    } else if (CONNECTOR_OR.equals(connector)) {
      stringBuilder.append(" || ");
    } else if (!CONNECTOR_NULL.equals(connector)) {
      throw new IllegalArgumentException(
          "Unsupported monitor condition expression connector type: " + connector);
    }

    // The joiner is written first, so with "OR" the builder reads "<previous> || <this
    // condition>".
    conditionOperator.appendExpression(stringBuilder, argument1, argument2, ignoreCase, isTrigger);
    
    return stringBuilder;
  }
}
