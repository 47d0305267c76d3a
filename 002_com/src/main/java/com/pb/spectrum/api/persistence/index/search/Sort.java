/*
 * Describes the sort for one field as an order and an optional mode, which Jackson writes as
 * "order" and "mode" and omits when null.
 */
package com.pb.spectrum.api.persistence.index.search;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonTypeName;

import java.io.Serializable;

@JsonTypeName
@JsonInclude(JsonInclude.Include.NON_NULL)
public class Sort implements Serializable {

  public enum Mode {
    min, max, sum, avg, median
  }

  public enum SortOrder {
    asc, desc
  }

  @JsonProperty("order")
  private SortOrder order = SortOrder.asc;

  @JsonProperty("mode")
  private Mode mode;

  /**
   * Both values are stored as given, so a null order replaces the asc default and removes "order"
   * from the JSON.
   */
  public Sort(SortOrder order, Mode mode) {
    this.order = order;
    this.mode = mode;
  }

  public SortOrder getOrder() {
    return order;
  }

  public Mode getMode() {
    return mode;
  }
}
