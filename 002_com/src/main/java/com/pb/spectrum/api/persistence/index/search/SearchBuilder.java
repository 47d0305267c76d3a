/*
 * Accumulates query, aggregations, paging and sort settings through chained calls and hands them
 * to Search's five-argument constructor in build(). Size starts at 10000 and from starts as null.
 */
package com.pb.spectrum.api.persistence.index.search;

import java.util.HashMap;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SearchBuilder implements Builder<Search> {

  private static final Logger logger = LoggerFactory.getLogger(SearchBuilder.class);

  private Query query;
  private AggregationsSearch aggs;
  private Long from;
  private Long size = new Long(10000L);
  private Map<String, Sort> sort = new HashMap<String, Sort>();

  public SearchBuilder query(Query query) {
    this.query = query;
    return this;
  }

  public SearchBuilder aggs(AggregationsSearch aggs) {
    this.aggs = aggs;
    return this;
  }

  /**
   * Sort entries are keyed by field name, so a second call for the same field replaces the first.
   * The mode is null, so it is left out of the JSON. The same map object is passed to every Search
   * built from this builder.
   */
  public SearchBuilder sort(String fieldName, boolean ascending) {
    this.sort.put(fieldName, new Sort(ascending ? Sort.SortOrder.asc : Sort.SortOrder.desc, null));
    return this;
  }

  /**
   * Unlike Search.setFrom, a negative value is stored as is.
   */
  public SearchBuilder from(long from) {
    this.from = from;
    return this;
  }

  public SearchBuilder size(long size) {
    this.size = size;
    return this;
  }

  @Override
  public Search build() {
    return new Search(query, aggs, from, size, sort);
  }

  public static SearchBuilder builder() {
    return new SearchBuilder();
  }
}
