package com.pb.spectrum.platform.server.config.api.service;

/**
 * Thrown when no service has the given name.
 */
public class ServiceNotFoundConfigurationException extends Exception {

	/**
	 * Extends Exception directly, so a catch of ServiceConfigurationException does not catch this
	 * one.
	 */
	public ServiceNotFoundConfigurationException(String message) {
		super(message);
	}
}
