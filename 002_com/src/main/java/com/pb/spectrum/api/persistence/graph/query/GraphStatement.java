package com.pb.spectrum.api.persistence.graph.query;

/**
 * A statement of a graph query.
 */
public interface GraphStatement {
}
