package com.pb.spectrum.api.metadata.connection.config;

/**
 * Configures resource connections on the server.
 */
public interface ResourceConnectionConfigurator {
}
