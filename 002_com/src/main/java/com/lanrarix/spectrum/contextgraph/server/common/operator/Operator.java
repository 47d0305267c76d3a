/*
 * Base of every monitor-condition operator: it holds the display name and capability flags that
 * subclasses set, and an empty expression hook they build on. Jackson and JAXB find the concrete
 * operators through the class lists in the annotations, so a new operator goes into both lists.
 */
package com.lanrarix.spectrum.contextgraph.server.common.operator;

import com.fasterxml.jackson.annotation.JsonSubTypes;
import com.fasterxml.jackson.annotation.JsonTypeInfo;
import com.lanrarix.spectrum.contextgraph.server.common.argument.Argument;
import java.io.Serializable;
import java.util.ArrayList;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

/**
 * The operator of a monitor condition; each subclass appends the expression it stands for.
 * In JSON an operator is written as {"ClassName":{}}; its settings come from the class.
 */
@XmlType(name = "Operator")
@XmlSeeAlso({
    // JAXB also binds each listed class when it binds Operator; this list names FuzzyOperator,
    // where the JSON list below names its three subclasses instead.
    Added.class,
    Changed.class,
    Contains.class,
    DecreasedBy.class,
    DoesNotContain.class,
    DoesNotEndWith.class,
    DoesNotEqual.class,
    DoesNotExist.class,
    DoesNotStartWith.class,
    DroppedBelow.class,
    EndsWith.class,
    Equals.class,
    Exceeded.class,
    Exists.class,
    FuzzyOperator.class,
    GreaterThan.class,
    GreaterThanOrEquals.class,
    IncreasedBy.class,
    IsBlank.class,
    IsNotBlank.class,
    LessThan.class,
    LessThanOrEquals.class,
    MatchesRegularExpression.class})
@JsonTypeInfo(use = JsonTypeInfo.Id.NAME, include = JsonTypeInfo.As.WRAPPER_OBJECT)
@JsonSubTypes({
    // Jackson reads the wrapper key as a subtype name and looks it up in this list, so an operator
    // missing here cannot be read from JSON.
    @JsonSubTypes.Type(Added.class),
    @JsonSubTypes.Type(Changed.class),
    @JsonSubTypes.Type(Contains.class),
    @JsonSubTypes.Type(DecreasedBy.class),
    @JsonSubTypes.Type(DoesNotContain.class),
    @JsonSubTypes.Type(DoesNotEndWith.class),
    @JsonSubTypes.Type(DoesNotEqual.class),
    @JsonSubTypes.Type(DoesNotExist.class),
    @JsonSubTypes.Type(DoesNotStartWith.class),
    @JsonSubTypes.Type(DroppedBelow.class),
    @JsonSubTypes.Type(EndsWith.class),
    @JsonSubTypes.Type(Equals.class),
    @JsonSubTypes.Type(Exceeded.class),
    @JsonSubTypes.Type(Exists.class),
    @JsonSubTypes.Type(GreaterThan.class),
    @JsonSubTypes.Type(GreaterThanOrEquals.class),
    @JsonSubTypes.Type(IncreasedBy.class),
    @JsonSubTypes.Type(IsBlank.class),
    @JsonSubTypes.Type(IsNotBlank.class),
    @JsonSubTypes.Type(LessThan.class),
    @JsonSubTypes.Type(LessThanOrEquals.class),
    @JsonSubTypes.Type(MatchesRegularExpression.class),
    @JsonSubTypes.Type(RoughlySimilarTo.class),
    @JsonSubTypes.Type(SimilarTo.class),
    @JsonSubTypes.Type(VerySimilarTo.class)})
public abstract class Operator implements Serializable {

  private static final long serialVersionUID = 1L;

  protected String name;
  // The only flag that defaults to true; the other three default to false, and supportedTypes
  // stays null until a subclass sets it.
  protected boolean supportsSourceTargetProperties = true;
  protected boolean comparisonValueIgnored;
  protected boolean numericOnly;
  protected boolean supportsTimeSpan;
  protected ArrayList<String> supportedTypes;

  /**
   * Append the expression of this operator applied to the arguments; subclasses append after calling this.
   */
  public StringBuilder appendExpression(StringBuilder stringBuilder, Argument argument1, Argument argument2,
      boolean ignoreCase, boolean isTrigger) {
    // Appends nothing, so a subclass that does not override this contributes an empty expression.
    return stringBuilder;
  }
}
