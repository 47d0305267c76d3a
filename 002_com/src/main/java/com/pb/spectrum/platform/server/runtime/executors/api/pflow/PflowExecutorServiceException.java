package com.pb.spectrum.platform.server.runtime.executors.api.pflow;

/**
 * Thrown when a process flow can't be started or followed on the server.
 */
public class PflowExecutorServiceException extends Exception {

    public PflowExecutorServiceException(String message) {
        super(message);
    }

    /**
     * With only a cause, the message becomes the cause's toString, or null for a null cause.
     */
    public PflowExecutorServiceException(Throwable cause) {
        super(cause);
    }
}
