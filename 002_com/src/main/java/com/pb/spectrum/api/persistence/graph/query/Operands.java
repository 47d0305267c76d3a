/*
 * Factory for the two operand kinds of graph queries: a bare alias, or a field of an alias. The
 * nested classes have package-private constructors, so code outside this package gets instances
 * only through alias and field; both are value types whose equality and hash use all their fields.
 */
package com.pb.spectrum.api.persistence.graph.query;

import java.util.Objects;

public class Operands {

  public static AliasOperand alias(String alias) {
    return new AliasOperand(alias);
  }

  public static FieldOperand field(String alias, String fieldName) {
    return new FieldOperand(alias, fieldName);
  }

  public static class AliasOperand implements Operand {

    private String alias;

    /**
     * Package-private; outside this package instances come from Operands.alias.
     */
    AliasOperand(String alias) {
      this.alias = alias;
    }

    public String getAlias() {
      return alias;
    }

    @Override
    public boolean equals(Object o) {
      if (this == o) {
        return true;
      }
      if (o == null || getClass() != o.getClass()) {
        return false;
      }
      AliasOperand that = (AliasOperand) o;
      return Objects.equals(alias, that.alias);
    }

    @Override
    public int hashCode() {
      return Objects.hash(alias);
    }

    @Override
    public String toString() {
      // Quotes the alias, e.g. alias("n") prints AliasOperand{alias='n'}.
      return "AliasOperand{" +
        "alias='" + alias + '\'' +
        '}';
    }
  }

  public static class FieldOperand implements Operand {

    private String alias;
    private String fieldName;

    /**
     * Package-private; outside this package instances come from Operands.field.
     */
    FieldOperand(String alias, String fieldName) {
      this.alias = alias;
      this.fieldName = fieldName;
    }

    public String getAlias() {
      return alias;
    }

    public String getFieldName() {
      return fieldName;
    }

    @Override
    public boolean equals(Object o) {
      if (this == o) {
        return true;
      }
      if (o == null || getClass() != o.getClass()) {
        // The class check means a FieldOperand never equals an AliasOperand, even one with the
        // same alias.
        return false;
      }
      FieldOperand that = (FieldOperand) o;
      return Objects.equals(alias, that.alias) &&
        Objects.equals(fieldName, that.fieldName);
    }

    @Override
    public int hashCode() {
      return Objects.hash(alias, fieldName);
    }

    @Override
    public String toString() {
      return "FieldOperand{" +
        "alias='" + alias + '\'' +
        ", fieldName='" + fieldName + '\'' +
        '}';
    }
  }
}
