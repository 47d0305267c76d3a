/*
 * Operator for string properties that renders the negation of Contains. The test holds when arg1's
 * true-flag rendering is null or does not contain arg2, with optional case folding.
 */
package com.lanrarix.spectrum.contextgraph.server.common.operator;

import com.lanrarix.spectrum.contextgraph.server.common.argument.Argument;
import com.lanrarix.spectrum.contextgraph.server.common.argument.LiteralArgument;

import java.io.ObjectInputStream;
import java.util.ArrayList;
import java.util.Arrays;

import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The DoesNotContain operator class.
 */
@XmlRootElement
@XmlType(name = "DoesNotContain")
public class DoesNotContain extends Operator {

  private static final long serialVersionUID = 5168922850530639263L;

  private static final ArrayList<String> SUPPORTED_TYPES = new ArrayList<>(Arrays.asList("string"));
  
  public DoesNotContain() {
    init();
  }

  private void init() {

    name = "Does Not Contain";
    comparisonValueIgnored = false;
    supportedTypes = SUPPORTED_TYPES;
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

    // The whole test is wrapped in parentheses so that a preceding " && " connector binds to the
    // full disjunction and not just to the null check.
    stringBuilder.append('(');

    // Output without ignoreCase is "(v == null || !v.toString().contains(w))", so a missing value
    // counts as not containing.
    arg1.appendArgument(stringBuilder, true, isTrigger);
    stringBuilder.append(" == null || !");
    arg1.appendArgument(stringBuilder, true, isTrigger);

    // With ignoreCase, v is upper-cased in the expression and so is the comparison value.
    if (ignoreCase) {
      stringBuilder.append(".toString().toUpperCase().contains(");

      // literals are upper-cased while appending, other arguments in the expression
      if (arg2 instanceof LiteralArgument) {
        // A literal is upper-cased while it is written, so no toUpperCase call appears for it.
        LiteralArgument literalArgument = (LiteralArgument) arg2;
        literalArgument.appendArgumentUpperCase(stringBuilder);
      } else {
        // Other arguments get ".toUpperCase()" after their rendering, so they are upper-cased when
        // the expression runs.
        arg2.appendArgument(stringBuilder, true, isTrigger);
        stringBuilder.append(".toUpperCase()");
      }
    } else {
      stringBuilder.append(".toString().contains(");
      arg2.appendArgument(stringBuilder, true, isTrigger);
    }

    // Closes the contains( call and then the outer parenthesis.
    stringBuilder.append("))");

    return stringBuilder;
  }

  private void readObject(ObjectInputStream objectInputStream) {
    init();
  }

}
