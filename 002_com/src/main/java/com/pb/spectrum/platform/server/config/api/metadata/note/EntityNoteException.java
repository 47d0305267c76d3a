package com.pb.spectrum.platform.server.config.api.metadata.note;

/**
 * Thrown when an entity note cannot be read or changed.
 */
public class EntityNoteException extends Exception {

	/**
	 * Takes a message only. No constructor keeps a cause.
	 */
	public EntityNoteException(String message) {
		super(message);
	}
}
