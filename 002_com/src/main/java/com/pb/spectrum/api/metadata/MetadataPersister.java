package com.pb.spectrum.api.metadata;

/**
 * Stores the metadata of one entity; found by its {@link EntityMetadataPersister} annotation.
 */
public interface MetadataPersister {
}
