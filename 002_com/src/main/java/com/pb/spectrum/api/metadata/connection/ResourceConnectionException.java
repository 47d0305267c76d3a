package com.pb.spectrum.api.metadata.connection;

/**
 * A resource connection could not be read, created, changed or tested.
 */
public class ResourceConnectionException extends Exception {

    public ResourceConnectionException(String message) {
        super(message);
    }

    /**
     * The message then becomes the cause's toString.
     */
    public ResourceConnectionException(Throwable cause) {
        super(cause);
    }
}
