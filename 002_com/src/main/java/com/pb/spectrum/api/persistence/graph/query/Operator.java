/*
 * Defines the node types of a filter expression tree for Cypher graph queries, along with the
 * Cypher operator strings those nodes carry. Leaf nodes test a field or an alias, check membership
 * or a relationship, or compare two operands. NotOperator wraps one node and CompositeOperator
 * joins several under a comparator string, so conditions can nest to any depth. Constructors are
 * package-private, so trees are assembled only by code in this package and read back through the
 * getters. Each node's equals and hashCode cover all of its fields, so two trees built from equal
 * inputs compare equal.
 */
package com.pb.spectrum.api.persistence.graph.query;

import com.pb.spectrum.api.persistence.graph.Direction;
import com.pb.spectrum.api.persistence.graph.query.Operands.AliasOperand;
import com.pb.spectrum.api.persistence.graph.query.Operands.FieldOperand;

import java.util.Arrays;
import java.util.List;
import java.util.Objects;

/**
 * Representations of operators for use in Cypher.
 *
 */
public abstract class Operator {
  /**
   * Cypher comparison tokens that are stored as operator strings in the nodes below. They are
   * package-private, so only code in this package refers to them.
   */
  static final String EQUAL = "=";
  static final String NOT_EQUAL = "<>";
  static final String LESS_THAN = "<";
  static final String LESS_THAN_EQUALS = "<=";
  static final String GREATER_THAN = ">";
  static final String GREATER_THAN_EQUALS = ">=";
  static final String REGEX = "=~";
  static final String STARTS_WITH = "STARTS WITH";
  static final String ENDS_WITH = "ENDS WITH";
  static final String CONTAINS = "CONTAINS";
  static final String IN = "IN";

  /**
   * Join words for CompositeOperator's comparator, followed by the IS NULL test token.
   */
  static final String COMPARATOR_AND = "AND";
  static final String COMPARATOR_OR = "OR";
  static final String IS_NULL = "IS NULL";



  /**
   * Pairs an alias operand with one operator string and no right-hand value.
   */
  public static class AliasOperator extends Operator {

    private AliasOperand alias;
    private String operator;

    AliasOperator(AliasOperand alias, String operator) {
      this.alias = alias;
      this.operator = operator;
    }

    public AliasOperand getAlias() {
      return alias;
    }

    public String getOperator() {
      return operator;
    }

    @Override
    public boolean equals(Object o) {
      if (this == o) {
        return true;
      }
      if (o == null || getClass() != o.getClass()) {
        return false;
      }
      AliasOperator that = (AliasOperator) o;
      return Objects.equals(alias, that.alias) &&
        Objects.equals(operator, that.operator);
    }

    @Override
    public int hashCode() {
      return Objects.hash(alias, operator);
    }

    @Override
    public String toString() {
      return "AliasOperator{" +
        "alias=" + alias +
        ", operator='" + operator + '\'' +
        '}';
    }
  }

  /**
   * Same shape as AliasOperator, but it applies the operator string to a field operand instead of
   * an alias.
   */
  public static class FieldOperator extends Operator {

    private FieldOperand field;
    private String operator;

    FieldOperator(FieldOperand field, String operator) {
      this.field = field;
      this.operator = operator;
    }

    public FieldOperand getField() {
      return field;
    }

    public String getOperator() {
      return operator;
    }

    @Override
    public boolean equals(Object o) {
      if (this == o) {
        return true;
      }
      if (o == null || getClass() != o.getClass()) {
        return false;
      }
      FieldOperator that = (FieldOperator) o;
      return Objects.equals(field, that.field) &&
        Objects.equals(operator, that.operator);
    }

    @Override
    public int hashCode() {
      return Objects.hash(field, operator);
    }

    @Override
    public String toString() {
      return "FieldOperator{" +
        "field=" + field +
        ", operator='" + operator + '\'' +
        '}';
    }
  }

  /**
   * Negates exactly one nested operator. Wrapping a NotOperator in another NotOperator gives two
   * separate levels, not a collapsed one.
   */
  public static class NotOperator extends Operator {

    private Operator operator;

    NotOperator(Operator operator) {
      this.operator = operator;
    }

    public Operator getOperator() {
      return operator;
    }

    @Override
    public boolean equals(Object o) {
      if (this == o) {
        return true;
      }
      if (o == null || getClass() != o.getClass()) {
        return false;
      }
      NotOperator that = (NotOperator) o;
      return Objects.equals(operator, that.operator);
    }

    @Override
    public int hashCode() {
      return Objects.hash(operator);
    }

    @Override
    public String toString() {
      return "NotOperator{" +
        "operator=" + operator +
        '}';
    }
  }

  /**
   * Joins any number of nested operators under one comparator string, so AND over three operators
   * holds a list of three children.
   */
  public static class CompositeOperator extends Operator {

    private String comparator;
    private List<Operator> operators;
    CompositeOperator(String comparator, Operator... operators) {
      this.comparator = comparator;
      // Arrays.asList wraps the varargs array without copying it. The list has a fixed size, so
      // add and remove throw UnsupportedOperationException, and if the caller passed an explicit
      // array, later changes to that array show through.
      this.operators = Arrays.asList(operators);
    }

    public String getComparator() {
      return comparator;
    }

    public List<Operator> getOperators() {
      return operators;
    }

    @Override
    public boolean equals(Object o) {
      if (this == o) {
        return true;
      }
      if (o == null || getClass() != o.getClass()) {
        return false;
      }
      CompositeOperator that = (CompositeOperator) o;
      // Child order matters: AND(a, b) does not equal AND(b, a), because list equality is
      // positional.
      return Objects.equals(comparator, that.comparator) &&
        Objects.equals(operators, that.operators);
    }

    @Override
    public int hashCode() {
      return Objects.hash(comparator, operators);
    }

    @Override
    public String toString() {
      return "CompositeOperator{" +
        "comparator='" + comparator + '\'' +
        ", operators=" + operators +
        '}';
    }
  }

  /**
   * A binary comparison: leftSide, one operator token, then rightSide.
   */
  public static class ComparisonOperator extends Operator {
    private Operand leftSide;
    private String operator;
    private Operand rightSide;

    ComparisonOperator(Operand leftSide, String operator, Operand rightSide) {
      this.leftSide = leftSide;
      this.operator = operator;
      this.rightSide = rightSide;

    }

    public Operand getLeftSide() {
      return leftSide;
    }

    public String getOperator() {
      return operator;
    }

    public Operand getRightSide() {
      return rightSide;
    }

    @Override
    public boolean equals(Object o) {
      if (this == o) {
        return true;
      }
      if (o == null || getClass() != o.getClass()) {
        return false;
      }
      ComparisonOperator that = (ComparisonOperator) o;
      return Objects.equals(leftSide, that.leftSide) &&
        Objects.equals(operator, that.operator) &&
        Objects.equals(rightSide, that.rightSide);
    }

    @Override
    public int hashCode() {
      return Objects.hash(leftSide, operator, rightSide);
    }

    @Override
    public String toString() {
      // The right side is printed under the label "value".
      return "ComparisonOperator{" +
        "leftSide='" + leftSide + '\'' +
        ", operator='" + operator + '\'' +
        ", value=" + rightSide +
        '}';
    }
  }

  /**
   * Membership test. It holds no operator string, because the node type itself stands for IN.
   */
  public static class InOperator extends Operator {
    private Operand leftSide;
    private Operand rightSide;

    InOperator(Operand leftSide, Operand rightSide) {
      this.leftSide = leftSide;
      this.rightSide = rightSide;
    }

    public Operand getLeftSide() {
      return leftSide;
    }

    public Operand getRightSide() {
      return rightSide;
    }

    @Override
    public boolean equals(Object o) {
      if (this == o) {
        return true;
      }
      if (o == null || getClass() != o.getClass()) {
        return false;
      }
      InOperator that = (InOperator) o;
      return Objects.equals(leftSide, that.leftSide) &&
        Objects.equals(rightSide, that.rightSide);
    }

    @Override
    public int hashCode() {
      return Objects.hash(leftSide, rightSide);
    }

    @Override
    public String toString() {
      return "InOperator{" +
        "leftSide=" + leftSide +
        ", rightSide=" + rightSide +
        '}';
    }
  }

  /**
   * Tests whether the aliased element has a relationship of the given type in the given direction.
   */
  public static class HasRelationshipOperator extends Operator {

    private AliasOperand alias;
    private String relationshipType;

    private Direction direction;

    HasRelationshipOperator(AliasOperand alias, String relationshipType, Direction direction) {
      this.alias = alias;
      this.relationshipType = relationshipType;
      this.direction = direction;
    }

    public AliasOperand getAlias() {
      return alias;
    }

    public String getRelationshipType() {
      return relationshipType;
    }

    public Direction getDirection() {
      return direction;
    }

    @Override
    public boolean equals(Object o) {
      if (this == o) {
        return true;
      }
      if (o == null || getClass() != o.getClass()) {
        return false;
      }
      HasRelationshipOperator that = (HasRelationshipOperator) o;
      // Direction is compared with ==, by identity, while the other fields use Objects.equals.
      return Objects.equals(alias, that.alias) &&
        Objects.equals(relationshipType, that.relationshipType) &&
        direction == that.direction;
    }

    @Override
    public int hashCode() {
      return Objects.hash(alias, relationshipType, direction);
    }

    @Override
    public String toString() {
      return "HasRelationshipOperator{" +
        "alias=" + alias +
        ", relationshipType='" + relationshipType + '\'' +
        ", direction=" + direction +
        '}';
    }
  }
}
