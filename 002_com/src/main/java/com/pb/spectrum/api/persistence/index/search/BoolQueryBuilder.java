/*
 * Declares the chained steps of a boolean query: four query lists, a minimum should count, and
 * build returning a Query.
 */
package com.pb.spectrum.api.persistence.index.search;

public interface BoolQueryBuilder extends Builder<Query> {
    BoolQueryBuilder must(Query... queries);

    BoolQueryBuilder mustNot(Query... queries);

    BoolQueryBuilder filter(Query... queries);

    BoolQueryBuilder should(Query... queries);

    BoolQueryBuilder minimumShouldMatch(int minimumShouldMatch);

    Query build();
}
