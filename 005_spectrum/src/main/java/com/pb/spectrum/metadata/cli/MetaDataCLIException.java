/*
 * Checked exception that the metadata CLI helpers throw for their failures, often carrying only
 * the message of a wrapped lower-level exception.
 */
package com.pb.spectrum.metadata.cli;

public class MetaDataCLIException extends Exception {

	private static final long serialVersionUID = 1L;

	public MetaDataCLIException(Throwable cause) {
		super(cause);
	}

	public MetaDataCLIException(String message, Throwable cause) {
		super(message, cause);
	}

	public MetaDataCLIException(String message) {
		super(message);
	}

}
