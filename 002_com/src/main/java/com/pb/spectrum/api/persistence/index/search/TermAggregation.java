package com.pb.spectrum.api.persistence.index.search;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonTypeName;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;

import java.util.HashMap;
import java.util.Map;

/**
 * Represents a terms bucket aggregation.
 * In order to transfer the resulting buckets count, this class contains the value ({@link #distinctCounts}) obtained from the ElasticSearch engine.
 */
@JsonTypeName("term")
public class TermAggregation extends AbstractAggregation {

  /**
   * A negative default means no size is sent, so ElasticSearch applies its own bucket limit.
   */
  private static final int DEFAULT_SIZE = -1;
  @JsonProperty("terms")
  private TermsAggregationConfiguration terms;

  /**
   * Not serialized. It stays null until setResult runs.
   */
  @JsonIgnore
  private Map<String, Integer> distinctCounts;


  /**
   * Shortcut for {@link #TermAggregation(String, int)} (with {@code DEFAULT_SIZE}).
   *
   * @param field the field of the documents used to build the buckets
   */
  public TermAggregation(final String field) {
    this(field, DEFAULT_SIZE);
  }

  /**
   * Builds a new {@link TermAggregation} instance using the given field and size
   *
   * @param field the field of the documents used to build the buckets
   * @param size  the maximum number of buckets to return. if {@code size < 0} remove parameter so ElasticSearch can apply its defaults.
   */
  public TermAggregation(final String field, final int size) {
    this.terms = new TermsAggregationConfiguration(field, size);
  }

  /**
   * Collects the document count of each bucket, keyed by the bucket key.
   *
   * @param node the aggregation result holding the buckets
   */
  @Override
  public void setResult(JsonNode node) {
    // A new map is built on every call, replacing earlier results.
    this.distinctCounts = new HashMap<>();
    // Expects a "buckets" array. If it is missing, the loop throws NullPointerException; if it is
    // not an array, the cast fails.
    ArrayNode bucketsNode = (ArrayNode) node.get("buckets");
    for (JsonNode bucket : bucketsNode) {
      // Keys are stored as text, so a numeric key 5 becomes "5". When keys repeat, the last count
      // wins.
      String key = bucket.get("key").asText();
      // A bucket without "key" or "doc_count" throws NullPointerException.
      int count = bucket.get("doc_count").asInt();
      this.distinctCounts.put(key, count);
    }
  }

  public Map<String, Integer> getDistinctCounts() {
    return distinctCounts;
  }

  @JsonTypeName("terms")
  @JsonInclude(JsonInclude.Include.NON_NULL)
  public static class TermsAggregationConfiguration {

    @JsonProperty
    private String field;

    @JsonProperty
    private Integer size;

    public TermsAggregationConfiguration(String field, int size) {
      this.field = field;
      // A negative size becomes null so the NON_NULL rule drops it; for example, -1 sends no
      // "size".
      this.size = (size >= 0) ? size : null;
    }

    public String getField() {
      return field;
    }

    public void setField(String field) {
      this.field = field;
    }

    public Integer getSize() {
      return size;
    }

    /**
     * Stores any int, including negatives, unlike the constructor.
     */
    public void setSize(int size) {
      this.size = size;
    }
  }
}
