/*
 * Thrown by ProductData.move when the chosen destination name is already taken.
 */
package com.pb.spectrum.platform.server.common.datamanager;

public class ProductDataExistsException extends ProductDataException {
	public ProductDataExistsException() {
	}

	public ProductDataExistsException (String message) {
		super(message);
	}
}
