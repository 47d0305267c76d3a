/*
 * Bounds of a range condition on one field, which Jackson writes under the gte, gt, lt and lte
 * keys, with NON_NULL dropping absent bounds. The constructor takes the bounds in the order gte,
 * gt, lt, lte. For example, new Range(10, null, 20, null) is written as {"gte":10,"lt":20}.
 */
package com.pb.spectrum.api.persistence.index.search;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonTypeName;

import java.io.Serializable;

@JsonTypeName
@JsonInclude(JsonInclude.Include.NON_NULL)
public class Range implements Serializable {
    /**
     * No checks are made, so any mix of bounds, including both gte and gt, can be set together.
     */
    public Range(Serializable gteValue, Serializable gtValue, Serializable ltValue, Serializable lteValue) {
        this.gteValue = gteValue;
        this.gtValue = gtValue;
        this.ltValue = ltValue;
        this.lteValue = lteValue;
    }

    @JsonProperty("gte")
    private Serializable gteValue;

    @JsonProperty("gt")
    private Serializable gtValue;

    @JsonProperty("lt")
    private Serializable ltValue;

    @JsonProperty("lte")
    private Serializable lteValue;

    public Serializable getGteValue()
    {
        return gteValue;
    }

    public Serializable getGtValue()
    {
        return gtValue;
    }

    public Serializable getLtValue()
    {
        return ltValue;
    }

    public Serializable getLteValue()
    {
        return lteValue;
    }
}
