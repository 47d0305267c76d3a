/*
 * Gives aggregation classes a shared helper that reads a hit count from a JSON response.
 */
package com.pb.spectrum.api.persistence.index.search;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.NullNode;

public abstract class AbstractAggregation implements Aggregation {
    private static final String TOTAL = "total";

    /**
     * Returns hits.total as an int, or 0 when hits is missing or is JSON null; for example
     * {"hits":{"total":7}} gives 7.
     */
    protected int getHits(JsonNode jsonNode)
    {
        int hits = 0;
        JsonNode hitsNode = jsonNode.get("hits");
        if (hitsNode != null && hitsNode != NullNode.getInstance()) {
            hits = hitsNode.get(TOTAL).asInt();
        }

        return hits;
    }
}
