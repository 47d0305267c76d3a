/*
 * Appends the argument's value as a quoted, escaped string literal, or the bare word null when the
 * value is null; current and isTrigger play no part.
 */
package com.lanrarix.spectrum.contextgraph.server.common.argument;

import javax.xml.bind.annotation.XmlType;

/**
 * A constant, appended as a quoted string literal.
 */
@XmlType(name = "LiteralArgument")
public class LiteralArgument extends Argument {

  private static final long serialVersionUID = 1L;

  @Override
  public StringBuilder appendArgument(StringBuilder stringBuilder, boolean current, boolean isTrigger) {
    return appendLiteral(stringBuilder, value);
  }

  /**
   * Append the literal upper-cased, for case-insensitive comparisons.
   */
  public StringBuilder appendArgumentUpperCase(StringBuilder stringBuilder) {
    return appendLiteral(stringBuilder, value == null ? null : value.toUpperCase());
  }

  private static StringBuilder appendLiteral(StringBuilder stringBuilder, String literal) {
    if (literal == null) {
      return stringBuilder.append("null");
    }
    // Backslashes are doubled before quotes are escaped, so the backslashes added for quotes are
    // not doubled again: a"b\ becomes "a\"b\\".
    return stringBuilder.append('"').append(literal.replace("\\", "\\\\").replace("\"", "\\\"")).append('"');
  }
}
