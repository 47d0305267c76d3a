/*
 * Contract for an aggregation that receives its JSON result through setResult.
 */
package com.pb.spectrum.api.persistence.index.search;

import com.fasterxml.jackson.databind.JsonNode;

public interface Aggregation
{
    void setResult(JsonNode jsonNode);
}
