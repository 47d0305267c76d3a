package com.pb.spectrum.platform.server.config.api.service;

/**
 * Thrown when a service configuration is not valid.
 */
public class ServiceConfigurationException extends Exception {

	public ServiceConfigurationException(String message) {
		super(message);
	}
}
