package com.lanrarix.spectrum.contextgraph.server.common.argument;

import javax.xml.bind.annotation.XmlType;

/**
 * A property of the monitored node or edge, named by the value; appended as a lookup of its current
 * or previous value, on the trigger's item or the monitor's item.
 */
@XmlType(name = "ItemPropertyArgument")
public class ItemPropertyArgument extends Argument {

  private static final long serialVersionUID = 1L;

  @Override
  public StringBuilder appendArgument(StringBuilder stringBuilder, boolean current, boolean isTrigger) {
    // Picks trigger or item, then current or previous, e.g. item.current.
    stringBuilder.append(isTrigger ? "trigger" : "item").append(current ? ".current" : ".previous");
    // Backslashes are escaped first so the ones added before quotes aren't doubled; e.g. a"b gives
    // ["a\"b"].
    return stringBuilder.append("[\"").append(value.replace("\\", "\\\\").replace("\"", "\\\"")).append("\"]");
  }
}
