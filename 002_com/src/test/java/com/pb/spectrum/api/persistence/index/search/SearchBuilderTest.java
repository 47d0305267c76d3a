/*
 * Checks that the search builders produce index query JSON through toString. It covers the
 * defaults, aggregations, reading bucket counts back, and the rule that match takes a single
 * field.
 */
package com.pb.spectrum.api.persistence.index.search;

import static org.junit.Assert.assertEquals;

import com.fasterxml.jackson.databind.ObjectMapper;
import java.util.Collections;
import org.junit.Test;

public class SearchBuilderTest {

  @Test
  public void searchIsWrittenAsIndexQueryJson() {
    Search search = SearchBuilder.builder()
        .query(QueryBuilder.builder().match("name", "ann").range("age", RangeBuilder.builder().gte(18).lt(65).build()).build())
        .size(5).sort("age", true).build();
    // range comes out before match even though match was called first, and a sort flag of true
    // becomes asc.
    assertEquals("{\"query\":{\"range\":{\"age\":{\"gte\":18,\"lt\":65}},\"match\":{\"name\":\"ann\"}},\"size\":5,\"sort\":{\"age\":{\"order\":\"asc\"}}}",
        search.toString());

    Search all = SearchBuilder.builder().query(QueryBuilder.builder().matchAll())
        .aggs(new AggregationsSearch("byType", new TermAggregation("type", 3))).build();
    // With no size given, the search asks for 10000 hits and writes an empty sort; the aggregation
    // wrapper sets its own size to 0.
    assertEquals("{\"query\":{\"match_all\":{}},\"aggs\":{\"size\":0,\"aggs\":{\"byType\":{\"terms\":{\"field\":\"type\",\"size\":3}}}},\"size\":10000,\"sort\":{}}",
        all.toString());
  }

  @Test
  public void termAggregationReadsBucketCounts() throws Exception {
    TermAggregation aggregation = new TermAggregation("type");
    aggregation.setResult(new ObjectMapper().readTree("{\"buckets\":[{\"key\":\"a\",\"doc_count\":2},{\"key\":\"b\",\"doc_count\":7}]}"));
    // Each bucket key maps to its doc_count, so b gives 7.
    assertEquals(Integer.valueOf(7), aggregation.getDistinctCounts().get("b"));
    assertEquals(2, aggregation.getDistinctCounts().size());
  }

  @Test
  public void aNullValueClearsAFieldAndMatchTakesOneFieldOnly() {
    // Setting the same field to null removes it, which leaves an empty match.
    assertEquals("{\"query\":{\"match\":{}},\"size\":10000,\"sort\":{}}",
        SearchBuilder.builder().query(QueryBuilder.builder().match("a", 1).match("a", null).build()).build().toString());
    try {
      // A second, different field raises IllegalStateException with this message.
      QueryBuilder.builder().match("a", 1).match("b", 2);
    } catch (IllegalStateException e) {
      assertEquals("Can only configure one value", e.getMessage());
      // Returning here passes the test; falling through means the second field was accepted.
      return;
    }
    throw new AssertionError("a second match field was accepted");
  }
}
