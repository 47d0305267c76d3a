package com.pb.spectrum.platform.server.config.api.account;

/**
 * Thrown when an account cannot be read or changed.
 */
public class AccountConfigurationException extends Exception {

	public AccountConfigurationException(String message) {
		// Carries only a message; no cause is kept.
		super(message);
	}
}
