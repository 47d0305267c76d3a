package com.pb.spectrum.platform.server.config.api.license;

/**
 * Thrown when the licence cannot be read or changed.
 */
public class LicenseConfigurationException extends Exception {

	/**
	 * Takes a message only. No constructor keeps a cause.
	 */
	public LicenseConfigurationException(String message) {
		super(message);
	}
}
