package com.lanrarix.spectrum.contextgraph.server.common.argument;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonSubTypes;
import com.fasterxml.jackson.annotation.JsonTypeInfo;
import java.io.Serializable;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

/**
 * An argument of a monitor condition: a literal or a property of the monitored item.
 */
@XmlType(name = "Argument")
@XmlSeeAlso({LiteralArgument.class, ItemPropertyArgument.class})
@JsonTypeInfo(use = JsonTypeInfo.Id.NAME, include = JsonTypeInfo.As.WRAPPER_OBJECT)
@JsonSubTypes({@JsonSubTypes.Type(value = LiteralArgument.class, name = "literalArgument"),
    @JsonSubTypes.Type(value = ItemPropertyArgument.class, name = "itemPropertyArgument")})
public abstract class Argument implements Serializable {

  // JSON wraps each argument in an object named by its subtype, e.g.
  // {"literalArgument":{"value":"10"}}.
  private static final long serialVersionUID = 1L;

  @JsonProperty
  public String value;

  /**
   * Append this argument to an expression.
   *
   * @param current   the item's current value if true, its previous value if false
   * @param isTrigger whether the expression is evaluated in a trigger
   */
  public abstract StringBuilder appendArgument(StringBuilder stringBuilder, boolean current, boolean isTrigger);
}
