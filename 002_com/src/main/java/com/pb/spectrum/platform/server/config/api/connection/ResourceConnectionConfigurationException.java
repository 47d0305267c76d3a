package com.pb.spectrum.platform.server.config.api.connection;

/**
 * A resource connection definition could not be read from the configuration.
 */
public class ResourceConnectionConfigurationException extends Exception {
}
