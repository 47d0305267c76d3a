/*
 * Holds a search request body that Jackson writes as JSON with the keys query, aggs, from, size
 * and sort, leaving out any null field. The constructors store their arguments as given, and the
 * one-argument forms pass a null from, a null sort and a size of 10000.
 */
package com.pb.spectrum.api.persistence.index.search;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonTypeName;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.Serializable;
import java.util.Map;

@JsonTypeName
@JsonInclude(JsonInclude.Include.NON_NULL)
public class Search implements Serializable {

  private static final long DEFAULT_SIZE = 10000L;

  @JsonProperty("query")
  private Query query;

  @JsonProperty("aggs")
  private AggregationsSearch aggs;

  @JsonProperty("from")
  private Long from;

  @JsonProperty("size")
  private Long size = DEFAULT_SIZE;

  @JsonProperty("sort")
  private final Map<String, Sort> sort;

  private transient ObjectMapper objectMapper = new ObjectMapper();

  public Search(final Query query) {
    this(query, null, DEFAULT_SIZE, null);
  }

  public Search(final AggregationsSearch aggs) {
    this(aggs, null, DEFAULT_SIZE, null);
  }

  public Search(final Query query, final Long from, final Long size, final Map<String, Sort> sort) {
    this.query = query;
    this.from = from;
    this.size = size;
    this.sort = sort;
  }

  public Search(final Query query, final AggregationsSearch aggs, final Long from, final Long size, final Map<String, Sort> sort) {
    this.query = query;
    this.aggs = aggs;
    this.from = from;
    this.size = size;
    this.sort = sort;
  }

  public Search(final AggregationsSearch aggs, final Long from, final Long size, final Map<String, Sort> sort) {
    this.aggs = aggs;
    this.from = from;
    this.size = size;
    this.sort = sort;
  }

  /**
   * A negative value stores null, so the key is dropped from the JSON: setFrom(-1) leaves no
   * "from", while setFrom(0) writes "from":0.
   */
  public void setFrom(final long value) {
    this.from = (value >= 0) ? value : null;
  }

  /**
   * Same rule as setFrom: setSize(-5) removes "size" instead of sending a negative count.
   */
  public void setSize(final long value) {
    this.size = (value >= 0) ? value : null;
  }

  @Override
  public String toString() {
    // A JsonProcessingException is rethrown unchecked, so toString returns either the full JSON or
    // nothing.
    try {
      return objectMapper.writeValueAsString(this);
    } catch (JsonProcessingException e) {
      throw new RuntimeException(e);
    }
  }
}
