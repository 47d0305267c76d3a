package com.pb.spectrum.platform.server.common.api;

/**
 * Exception of the platform's application services; unchecked, callers need not declare it.
 */
public class SpectrumApplicationException extends RuntimeException {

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
