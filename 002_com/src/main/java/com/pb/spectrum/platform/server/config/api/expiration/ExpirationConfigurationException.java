package com.pb.spectrum.platform.server.config.api.expiration;

/**
 * Thrown when expiration settings cannot be read or changed.
 */
public class ExpirationConfigurationException extends Exception {

	/**
	 * Takes a message only. No constructor keeps a cause.
	 */
	public ExpirationConfigurationException(String message) {
		super(message);
	}
}
