package com.pb.spectrum.api.persistence;

/**
 * Thrown when the database cannot be reached.
 */
public class DatabaseConnectionException extends PersistenceException {

    /**
     * Unchecked, like PersistenceException, so callers need not declare it.
     */
    public DatabaseConnectionException(String message) {
        super(message);
    }
}
