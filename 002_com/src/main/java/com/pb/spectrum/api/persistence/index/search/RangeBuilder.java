/*
 * Collects up to four optional bounds of a Range through chained setters and passes them to the
 * Range constructor in build(). Bounds never set stay null, and calling a setter again replaces
 * the earlier value.
 */
package com.pb.spectrum.api.persistence.index.search;

import java.io.Serializable;

public class RangeBuilder implements Builder<Range> {

  private Serializable gteValue;
  private Serializable gtValue;
  private Serializable ltValue;
  private Serializable lteValue;

  public RangeBuilder gte(Serializable value) {
    this.gteValue = value;
    return this;
  }

  public RangeBuilder gt(Serializable value) {
    this.gtValue = value;
    return this;
  }

  public RangeBuilder lt(Serializable value) {
    this.ltValue = value;
    return this;
  }

  public RangeBuilder lte(Serializable value) {
    this.lteValue = value;
    return this;
  }

  /**
   * Private, so instances come only from builder().
   */
  private RangeBuilder() { }

  @Override
  public Range build() {
    return new Range(gteValue, gtValue, ltValue, lteValue);
  }

  public static RangeBuilder builder() {
    return new RangeBuilder();
  }
}
