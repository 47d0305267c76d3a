package com.pb.spectrum.platform.server.common.api;

/**
 * Checked exception of the platform.
 */
public class SpectrumApplicationException extends Exception {

	public SpectrumApplicationException(String message) {
		super(message);
	}

	public SpectrumApplicationException(Throwable cause) {
		super(cause);
	}

	public SpectrumApplicationException(String message, Throwable cause) {
		super(message, cause);
	}
}
