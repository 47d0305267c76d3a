package com.pb.spectrum.api.persistence.query;

/**
 * A query that can be filtered by clauses.
 */
public interface Filterable {

    /**
     * A value to be bound when the query is executed.
     */
    Object BIND_MARKER = "?";
}
