package com.pb.spectrum.platform.server.config.api.flow;

import com.pb.spectrum.platform.server.common.api.SpectrumRuntimeException;

/**
 * Exception for failing to convert a flow model to json or vice versa
 */
public class JsonConverterException extends SpectrumRuntimeException {
	/**
	 * Keeps the failure that stopped the conversion as its cause.
	 */
	public JsonConverterException(Throwable ex) {
		super(ex);
	}
}
