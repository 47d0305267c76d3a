/*
 * Unchecked base for persistence failures, so callers need not declare it.
 */
package com.pb.spectrum.api.persistence;

public class PersistenceException extends RuntimeException {

    public PersistenceException(String message) {
        super(message);
    }
}
