package com.pb.spectrum.platform.server.config.api.resource;

/**
 * Thrown when a product resource cannot be read or changed.
 */
public class ProductResourceConfigurationException extends Exception {

	/**
	 * A checked exception that extends Exception directly, so callers must catch or declare it.
	 */
	public ProductResourceConfigurationException(String message) {
		super(message);
	}
}
