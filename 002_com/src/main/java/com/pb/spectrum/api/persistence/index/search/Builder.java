/*
 * Generic contract for an object that produces a value of type T through build.
 */
package com.pb.spectrum.api.persistence.index.search;

public interface Builder<T> {
    T build();
}
