/*
 * Carries the four query lists of a boolean query and its minimum should count, which Jackson
 * writes as must, must_not, filter, should and minimum_should_match. The constructor stores the
 * arguments as given, and NON_NULL omits any part passed as null, so parts the builder never set
 * stay out of the JSON.
 */
package com.pb.spectrum.api.persistence.index.search;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonTypeName;

import java.io.Serializable;
import java.util.List;

@JsonTypeName
@JsonInclude(JsonInclude.Include.NON_NULL)
public class BoolQuery implements Serializable {
    @JsonProperty("must")
    private List<Query> must;

    @JsonProperty("must_not")
    private List<Query> mustNot;

    @JsonProperty("filter")
    private List<Query> filter;

    @JsonProperty("should")
    private List<Query> should;

    @JsonProperty("minimum_should_match")
    private Integer minimumShouldMatch;

    public BoolQuery(List<Query> must, List<Query> mustNot, List<Query> filter, List<Query> should, Integer minimumShouldMatch)
    {
        this.must = must;
        this.mustNot = mustNot;
        this.filter = filter;
        this.should = should;
        this.minimumShouldMatch = minimumShouldMatch;
    }
}
