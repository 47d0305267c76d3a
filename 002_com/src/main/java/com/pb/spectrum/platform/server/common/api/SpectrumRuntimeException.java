/*
 * An unchecked exception of the platform that always carries a cause, with or without its own
 * message.
 */
package com.pb.spectrum.platform.server.common.api;

/**
 * Unchecked exception of the platform.
 */
public class SpectrumRuntimeException extends RuntimeException {

	public SpectrumRuntimeException(Throwable cause) {
		super(cause);
	}

	public SpectrumRuntimeException(String message, Throwable cause) {
		super(message, cause);
	}
}
