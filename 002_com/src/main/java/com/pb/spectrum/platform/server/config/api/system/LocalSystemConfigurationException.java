package com.pb.spectrum.platform.server.config.api.system;

/**
 * Thrown when the local system settings cannot be read.
 */
public class LocalSystemConfigurationException extends Exception {

	/**
	 * A checked exception that extends Exception directly, so callers must catch or declare it.
	 */
	public LocalSystemConfigurationException(String message) {
		super(message);
	}
}
