package com.pb.spectrum.api.persistence.graph.query;

/**
 * A value in a graph query: an alias, a field of an alias, ...
 */
public interface Operand {
}
