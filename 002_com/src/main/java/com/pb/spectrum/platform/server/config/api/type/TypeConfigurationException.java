package com.pb.spectrum.platform.server.config.api.type;

/**
 * Thrown when a type definition cannot be read or changed.
 */
public class TypeConfigurationException extends Exception {

	/**
	 * A checked exception that extends Exception directly, so callers must catch or declare it.
	 */
	public TypeConfigurationException(String message) {
		super(message);
	}
}
