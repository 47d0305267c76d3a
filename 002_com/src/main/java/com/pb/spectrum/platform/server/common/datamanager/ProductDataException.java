package com.pb.spectrum.platform.server.common.datamanager;

/**
 * Product data could not be found, read, zipped, unzipped or moved.
 */
public class ProductDataException extends Exception {
	/**
	 * Only a message or only a cause can be given, not both.
	 */
	public ProductDataException() {
	}

	public ProductDataException(String message) {
		super(message);
	}

	public ProductDataException(Throwable cause) {
		super(cause);
	}
}
