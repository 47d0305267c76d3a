package com.pb.spectrum.api.persistence.graph;

/**
 * Direction of a relationship, seen from its source.
 */
public enum Direction {
    /**
     * Unlike Relationship.Direction, this adds BOTH and lists OUTGOING first.
     */
    OUTGOING, INCOMING, BOTH
}
