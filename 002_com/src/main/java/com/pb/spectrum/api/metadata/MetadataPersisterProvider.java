package com.pb.spectrum.api.metadata;

/**
 * Holds the registered {@link MetadataPersister}s.
 */
public interface MetadataPersisterProvider {
}
