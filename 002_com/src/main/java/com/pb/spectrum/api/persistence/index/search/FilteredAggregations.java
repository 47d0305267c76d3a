/*
 * Wraps named sub-aggregations together with a required filter Query, written by Jackson under the
 * aggs and filter keys. The map starts empty and gets its one entry from the constructor.
 */
package com.pb.spectrum.api.persistence.index.search;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonTypeName;
import com.fasterxml.jackson.databind.JsonNode;

import java.util.HashMap;
import java.util.Map;

@JsonTypeName
public class FilteredAggregations implements Aggregation {

    @JsonProperty("aggs")
    private Map<String, Aggregation> aggs = new HashMap<>();

    @JsonProperty("filter")
    private Query filter;

    /**
     * A null filter is rejected before anything is stored, so every instance has a filter and
     * holds exactly one aggregation after construction.
     */
    public FilteredAggregations(String name, Aggregation agg, Query filter)
    {
        if(filter == null)
            throw new IllegalArgumentException("Cannot pass null filter");

        this.filter = filter;
        add(name, agg);
    }

    private void add(String name, Aggregation agg)
    {
        aggs.put(name, agg);
    }

    @Override
    public void setResult(JsonNode returnNode)
    {

    }
}
