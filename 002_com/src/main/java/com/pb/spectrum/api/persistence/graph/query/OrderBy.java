/*
 * Describes one sort key of a graph query, made from either a FieldOperand or a general Operand,
 * together with a sort direction. Static factories build it, and the one-argument forms default to
 * ascending.
 */
package com.pb.spectrum.api.persistence.graph.query;

import com.pb.spectrum.api.persistence.graph.query.Operands.FieldOperand;

import java.util.Objects;

/**
 * Represents an ORDERBY statement along with the ordering direction
 *
 */
public class OrderBy implements GraphStatement {

  private FieldOperand field;
  /**
   * Both constructors overwrite this initializer. The ascending default actually comes from the
   * one-argument factories, which pass true.
   */
  private boolean ascending = true; // default value
  private Operand operand;

  /**
   * Each constructor sets exactly one of field and operand, and the other stays null.
   */
  public OrderBy(FieldOperand field, boolean ascending) {
    this.ascending = ascending;
    this.field = field;
  }

  public OrderBy(Operand operand, boolean ascending) {
    this.ascending = ascending;
    this.operand = operand;
  }

  public boolean isAscending() {
    return ascending;
  }

  public FieldOperand getField() {
    return field;
  }

  public Operand getOperand() {
    return operand;
  }

  /**
   * The overload is chosen by the argument's declared type: a value declared as FieldOperand fills
   * field, and one declared as Operand fills operand.
   */
  public static OrderBy orderBy(FieldOperand field, boolean ascending) {
    return new OrderBy(field, ascending);
  }

  public static OrderBy orderBy(Operand operand, boolean ascending) {
    return new OrderBy(operand, ascending);
  }

  public static OrderBy orderBy(FieldOperand field) {
    return orderBy(field, true);
  }

  public static OrderBy orderBy(Operand operand) {
    return orderBy(operand, true);
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    OrderBy orderBy = (OrderBy) o;
    // All three fields count, so the same non-null value stored as field in one object and as
    // operand in another gives unequal objects.
    return ascending == orderBy.ascending &&
      Objects.equals(field, orderBy.field) &&
      Objects.equals(operand, orderBy.operand);
  }

  @Override
  public int hashCode() {
    return Objects.hash(ascending, field, operand);
  }

  @Override
  public String toString() {
    return "OrderBy{" +
      "Operand='" + operand +
      "'fieldName='" + field + '\'' +
      ", ascending=" + ascending +
      '}';
  }
}
