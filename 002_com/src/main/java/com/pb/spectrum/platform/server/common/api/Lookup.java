/*
 * Contract for resolving a value of type T from a key of type K.
 */
package com.pb.spectrum.platform.server.common.api;

public interface Lookup<K, T>
{
    T find(K key);
}
