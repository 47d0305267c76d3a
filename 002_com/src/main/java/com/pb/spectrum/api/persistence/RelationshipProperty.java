package com.pb.spectrum.api.persistence;

/**
 * A property attached to a relationship when it is created.
 */
public class RelationshipProperty {
}
