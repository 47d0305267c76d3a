package com.pb.spectrum.platform.server.config.api.fileserver;

/**
 * Thrown when no file server connection has the given name.
 */
public class FileServerConnectionNotFoundException extends Exception {

	/**
	 * Takes a message only. No constructor keeps a cause.
	 */
	public FileServerConnectionNotFoundException(String message) {
		super(message);
	}
}
