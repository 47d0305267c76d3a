/*
 * Holds the min and max hop bounds of a variable-length edge as nullable Integers; equality and
 * hashing use both bounds, so new Length(1, null) equals another new Length(1, null).
 */
package com.pb.spectrum.api.persistence.graph.query;

import java.util.Objects;

/**
 * The number of hops of a variable-length edge; a null bound is open.
 */
public class Length {

  private Integer min;
  private Integer max;

  public Length(Integer min, Integer max) {
    this.min = min;
    this.max = max;
  }

  public Integer getMin() {
    return min;
  }

  public Integer getMax() {
    return max;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    // Exact class comparison means a subclass instance never equals a Length.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    Length length = (Length) o;
    return Objects.equals(min, length.min) &&
      Objects.equals(max, length.max);
  }

  @Override
  public int hashCode() {
    return Objects.hash(min, max);
  }

  @Override
  public String toString() {
    return "Length{" +
      "min=" + min +
      ", max=" + max +
      '}';
  }
}
