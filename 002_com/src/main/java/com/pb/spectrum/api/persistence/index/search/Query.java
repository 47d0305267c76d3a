/*
 * JSON search query in which each field maps to one query key: match_all, match, term, bool,
 * range, wildcard, exists or terms. NON_NULL writes only the keys that are set. Both constructors
 * are package-private, so instances come from classes in this package such as QueryBuilder. That
 * builder produces either a Query with only match_all set or one with the other keys, never both.
 */
package com.pb.spectrum.api.persistence.index.search;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonTypeName;

import java.io.Serializable;
import java.util.Map;

@JsonTypeName
@JsonInclude(JsonInclude.Include.NON_NULL)
public class Query implements Serializable {
    Query() {}

    /**
     * Parameters follow the JSON keys in order; the maps and the BoolQuery are stored by
     * reference, not copied.
     */
    Query(Serializable matchAll,
          Map<String, Serializable> match,
          Map<String, Serializable> term,
          BoolQuery boolQuery,
          Map<String, Range> ranges,
          Map<String, String> wildcards,
          Map<String, String> exists,
          Map<String, String[]> terms) {
        this.matchAll = matchAll;
        this.match = match;
        this.term = term;
        this.boolQuery = boolQuery;
        this.ranges = ranges;
        this.wildcard = wildcards;
        this.exists = exists;
        this.terms = terms;
    }

    /**
     * QueryBuilder puts one shared object with no properties here, so match_all is written with an
     * empty body.
     */
    @JsonProperty("match_all")
    private Serializable matchAll;

    @JsonProperty("match")
    private Map<String, Serializable> match;

    @JsonProperty("term")
    private Map<String, Serializable> term;

    @JsonProperty("bool")
    private BoolQuery boolQuery;

    @JsonProperty("range")
    private Map<String, Range> ranges;

    @JsonProperty("wildcard")
    private Map<String, String> wildcard;

    @JsonProperty("exists")
    private Map<String, String> exists;

    /**
     * Maps a field name to the array of values it may take.
     */
    @JsonProperty("terms")
    private Map<String, String[]> terms;

    /**
     * Only match, term, bool and range have getters; the other keys are reached only through
     * serialization.
     */
    public Map<String, Serializable> getMatch()
    {
        return match;
    }

    public Map<String, Serializable> getTerm()
    {
        return term;
    }

    public BoolQuery getBoolQuery()
    {
        return boolQuery;
    }

    public Map<String, Range> getRange()
    {
        return ranges;
    }
}
