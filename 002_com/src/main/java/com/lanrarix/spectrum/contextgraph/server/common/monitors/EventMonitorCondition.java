/*
 * Serializable base for node and edge conditions that adds two things to the inherited condition
 * fields. It builds a precondition expression that tests whether an item-property argument differs
 * between its two renderings. A set owned by the caller is shared across calls, so each property
 * is tested only once. It also writes Java serialization by hand with a leading version number,
 * because the fields live in Condition, which is not Serializable itself. In JSON the concrete
 * subtype is named by a wrapper object keyed "nodeCondition" or "edgeCondition".
 */
package com.lanrarix.spectrum.contextgraph.server.common.monitors;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonSubTypes;
import com.fasterxml.jackson.annotation.JsonTypeInfo;
import com.lanrarix.spectrum.contextgraph.server.common.argument.Argument;
import com.lanrarix.spectrum.contextgraph.server.common.argument.ItemPropertyArgument;
import com.lanrarix.spectrum.contextgraph.server.common.operator.Operator;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.Set;

import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

/**
 * The EventMonitorCondition class.
 */
@XmlType(name = "EventMonitorCondition")
@XmlSeeAlso({NodeCondition.class, EdgeCondition.class})
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonTypeInfo(use = JsonTypeInfo.Id.NAME, include = JsonTypeInfo.As.WRAPPER_OBJECT)
@JsonSubTypes({@JsonSubTypes.Type(value = NodeCondition.class, name = "nodeCondition"),
    @JsonSubTypes.Type(value = EdgeCondition.class, name = "edgeCondition")})
public abstract class EventMonitorCondition extends Condition implements Serializable {

  private static final long serialVersionUID = 388107057292431306L;

  // Written first in every stream and compared exactly on read, so readObject, writeObject and
  // this value must change together.
  private static final double OBJECT_VERSION = 1.0;

  /**
   * Append an expression to the given string builder for each condition argument that refers
   * to an item property, comparing its old and new values; expressions are joined with " || ".
   * Argument values are added to the properties set to avoid redundant expressions.
   *
   * @return true if an expression gets added, false otherwise
   */
  public boolean appendPrecondition(StringBuilder stringBuilder, Set<String> properties,
      boolean isTrigger) {

    boolean addedSomething = false;

    // properties.add returns false for a value already in the set, so a property tested by this or
    // an earlier condition sharing the set gets no second expression.
    if (argument1 != null
        && argument1 instanceof ItemPropertyArgument
        && properties.add(argument1.value)) {
      // The size counts everything added so far, across calls that share the set. Adding "a" to an
      // empty set gives size 1 and no separator; adding "b" then gives size 2, so " || " goes
      // before it.
      if (properties.size() > 1) {
        stringBuilder.append(" || ");
      }
      // Renders the argument with flag false and then with flag true, giving "x != y": the old and
      // new value differ.
      argument1.appendArgument(stringBuilder, false, isTrigger);
      stringBuilder.append(" != ");
      argument1.appendArgument(stringBuilder, true, isTrigger);

      addedSomething = true;

    }

    // Same steps as for argument1. If both arguments name the same property, the second add fails
    // and only one test is written.
    if (argument2 != null
        && argument2 instanceof ItemPropertyArgument
        && properties.add(argument2.value)) {
      if (properties.size() > 1) {
        stringBuilder.append(" || ");
      }
      argument2.appendArgument(stringBuilder, false, isTrigger);
      stringBuilder.append(" != ");
      argument2.appendArgument(stringBuilder, true, isTrigger);

      addedSomething = true;

    }

    return addedSomething;

  }

  // Java calls this instead of default field reading. The fields are inherited from Condition,
  // which is not Serializable, so without this they would be left unset after deserialization.
  private void readObject(ObjectInputStream objectInputStream)
      throws IOException, ClassNotFoundException {

    double objectVersion = objectInputStream.readDouble();

    // Rejects a stream written with any other version rather than reading its fields in the wrong
    // layout.
    if (objectVersion != OBJECT_VERSION) {
      throw new IllegalArgumentException(
          "Unsupported ".concat(EventMonitorCondition.class.getSimpleName()).concat(
              " version (expected ") + OBJECT_VERSION + "): " + objectVersion);
    }

    // Reads in exactly the order writeObject writes: connector, argument1, operator, argument2,
    // ignoreCase.
    connector = objectInputStream.readUTF();
    argument1 = (Argument) objectInputStream.readObject();
    conditionOperator = (Operator) objectInputStream.readObject();
    argument2 = (Argument) objectInputStream.readObject();
    ignoreCase = objectInputStream.readBoolean();

  }

  private void writeObject(ObjectOutputStream objectOutputStream) throws IOException {

    // The version must come before the fields because readObject reads it first.
    objectOutputStream.writeDouble(OBJECT_VERSION);
    objectOutputStream.writeUTF(connector);
    objectOutputStream.writeObject(argument1);
    objectOutputStream.writeObject(conditionOperator);
    objectOutputStream.writeObject(argument2);
    objectOutputStream.writeBoolean(ignoreCase);

  }
}
