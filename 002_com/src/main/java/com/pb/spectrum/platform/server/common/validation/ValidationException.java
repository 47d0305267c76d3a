package com.pb.spectrum.platform.server.common.validation;

/**
 * Thrown when an entity fails validation.
 */
public class ValidationException extends Exception {

    /**
     * Carries only a message; no cause is kept.
     */
    public ValidationException(String message) {
        super(message);
    }
}
