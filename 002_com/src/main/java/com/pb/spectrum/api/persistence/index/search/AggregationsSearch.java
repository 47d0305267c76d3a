/*
 * Holds named aggregations and a result size, which Jackson writes under the aggs and size keys.
 * NON_NULL leaves aggs out until the first add. size is an int defaulting to 0, so it is always
 * written.
 */
package com.pb.spectrum.api.persistence.index.search;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonTypeName;

import java.util.HashMap;
import java.util.Map;

@JsonTypeName
@JsonInclude(JsonInclude.Include.NON_NULL)
public class AggregationsSearch {

    @JsonProperty("aggs")
    private Map<String, Aggregation> aggs;

    @JsonProperty
    private int size = 0;

    public AggregationsSearch(){}

    public AggregationsSearch(String name, Aggregation aggregation){add(name, aggregation);}

    public void setSize(int value)
    {
        size = value;
    }

    /**
     * Names are map keys, so adding under a name already present replaces the earlier aggregation.
     */
    public void add(String name, Aggregation aggregation)
    {
        getAggs().put(name, aggregation);
    }

    /**
     * Creates the map on first use, so add and other callers never get null.
     */
    public Map<String, Aggregation> getAggs()
    {
        if(aggs==null)
            aggs = new HashMap<>();

        return aggs;
    }
}
