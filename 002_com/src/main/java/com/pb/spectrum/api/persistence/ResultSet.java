package com.pb.spectrum.api.persistence;

/**
 * The objects a query returns.
 */
public interface ResultSet<T> extends Iterable<T> {
}
