/*
 * Checks how monitor conditions turn into expression text. The helpers fill a NodeCondition's
 * connector, two arguments, operator and case flag, and appendExpression writes the connector
 * followed by the operator's rendering into a shared StringBuilder. Operators can also be rendered
 * on their own. appendPrecondition gathers change checks for item properties and shares a set
 * between calls, so each property is tested once. A condition must render the same text after a
 * Jackson round trip and after Java serialization.
 */
package com.lanrarix.spectrum.contextgraph.server.common.monitors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.lanrarix.spectrum.contextgraph.server.common.argument.Argument;
import com.lanrarix.spectrum.contextgraph.server.common.argument.ItemPropertyArgument;
import com.lanrarix.spectrum.contextgraph.server.common.argument.LiteralArgument;
import com.lanrarix.spectrum.contextgraph.server.common.operator.Changed;
import com.lanrarix.spectrum.contextgraph.server.common.operator.Contains;
import com.lanrarix.spectrum.contextgraph.server.common.operator.Equals;
import com.lanrarix.spectrum.contextgraph.server.common.operator.IncreasedBy;
import com.lanrarix.spectrum.contextgraph.server.common.operator.Operator;
import com.lanrarix.spectrum.contextgraph.server.common.operator.VerySimilarTo;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.HashSet;
import java.util.Set;
import org.junit.Test;

public class MonitorConditionExpressionTest {

  private static Argument property(String name) {
    ItemPropertyArgument argument = new ItemPropertyArgument();
    argument.value = name;
    return argument;
  }

  private static Argument literal(String value) {
    LiteralArgument argument = new LiteralArgument();
    argument.value = value;
    return argument;
  }

  /**
   * Returns the NodeCondition typed as EventMonitorCondition, the type that the serialization test
   * writes and reads.
   */
  private static EventMonitorCondition condition(String connector, Argument a1, Operator operator, Argument a2, boolean ignoreCase) {
    NodeCondition condition = new NodeCondition();
    condition.connector = connector;
    condition.argument1 = a1;
    condition.conditionOperator = operator;
    condition.argument2 = a2;
    condition.ignoreCase = ignoreCase;
    return condition;
  }

  @Test
  public void conditionsJoinTheirOperatorExpressions() {
    StringBuilder expression = new StringBuilder();
    // CONNECTOR_NULL adds nothing before the first condition. With ignoreCase true, Contains
    // null-checks the property and upper-cases both sides, so the literal Sm"ith becomes SM\"ITH
    // with its quote escaped.
    condition(Condition.CONNECTOR_NULL, property("name"), new Contains(), literal("Sm\"ith"), true).appendExpression(expression, true);
    // Appended to the same builder, the OR connector becomes " || " between the two expressions,
    // and Equals without ignoreCase delegates to util.QueryOperations.equals.
    condition(Condition.CONNECTOR_OR, property("name"), new Equals(), literal("Ann"), false).appendExpression(expression, true);

    // With the flag true, properties are read from trigger.current, not from an item.
    assertEquals("trigger.current[\"name\"] != null && trigger.current[\"name\"].toString().toUpperCase().contains(\"SM\\\"ITH\")"
        + " || util.QueryOperations.equals(trigger.current[\"name\"], \"Ann\")", expression.toString());
  }

  @Test
  public void changeAndFuzzyOperatorsUseThePreviousValueAndTheSimilarity() {
    // Changed takes no second argument: both the previous and the current value must be non-null
    // and unequal.
    assertEquals("item.previous[\"age\"] != null && item.current[\"age\"] != null"
            + " && !util.QueryOperations.equals(item.previous[\"age\"], item.current[\"age\"])",
        new Changed().appendExpression(new StringBuilder(), property("age"), null, false, false).toString());
    // The literal 5 is passed quoted, as a string, for increasedBy to interpret.
    assertEquals("increasedBy(item.previous[\"age\"], item.current[\"age\"], \"5\")",
        new IncreasedBy().appendExpression(new StringBuilder(), property("age"), literal("5"), false, false).toString());
    // Setting the first flag selects fuzzyIgnoreCase, and 0.9 is written as the similarity.
    assertEquals("fuzzyIgnoreCase(item.current[\"name\"], \"Ann\", 0.9)",
        new VerySimilarTo().appendExpression(new StringBuilder(), property("name"), literal("Ann"), true, false).toString());
  }

  @Test
  public void preconditionComparesEachPropertyOnce() {
    Set<String> properties = new HashSet<>();
    StringBuilder precondition = new StringBuilder();
    // Two property arguments add a change check for each of a and b, joined by ||, and the call
    // returns true.
    assertTrue(condition("", property("a"), new Equals(), property("b"), false).appendPrecondition(precondition, properties, false));
    // Its only property, a, is already in the shared set and the literal adds nothing, so nothing
    // is appended and the call returns false; the AND connector never reaches the precondition
    // text.
    assertFalse(condition("AND", property("a"), new Equals(), literal("x"), false).appendPrecondition(precondition, properties, false));
    assertEquals("item.previous[\"a\"] != item.current[\"a\"] || item.previous[\"b\"] != item.current[\"b\"]", precondition.toString());
  }

  @Test(expected = IllegalArgumentException.class)
  public void anUnknownConnectorIsRefused() {
    // XOR is not a recognised connector, so rendering raises IllegalArgumentException.
    condition("XOR", property("a"), new Equals(), literal("x"), false).appendExpression(new StringBuilder(), false);
  }

  @Test
  public void conditionSurvivesJsonAndJavaSerialization() throws Exception {
    EventMonitorCondition condition = condition("AND", property("name"), new Contains(), literal("Ann"), true);
    // The expected text comes from the original object, so both round trips are checked against
    // the same rendering.
    String expected = condition.appendExpression(new StringBuilder(), false).toString();

    ObjectMapper mapper = new ObjectMapper();
    String json = mapper.writerFor(EventMonitorCondition.class).writeValueAsString(condition);
    // The operator is written as an object keyed by the name Contains with an empty body, which is
    // what lets Jackson rebuild the right Operator subtype on reading.
    assertTrue(json, json.contains("\"conditionOperator\":{\"Contains\":{}}"));
    assertEquals(expected, mapper.readValue(json, EventMonitorCondition.class).appendExpression(new StringBuilder(), false).toString());

    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    // writeObject succeeds only if the condition, its arguments and its operator are all
    // Serializable.
    new ObjectOutputStream(bytes).writeObject(condition);
    EventMonitorCondition read = (EventMonitorCondition) new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
    assertEquals(expected, read.appendExpression(new StringBuilder(), false).toString());
  }
}
