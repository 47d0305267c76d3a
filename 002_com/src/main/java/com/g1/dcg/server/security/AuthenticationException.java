/*
 * Unchecked exception thrown when a login fails; the no-argument form carries an empty message
 * rather than null.
 */
package com.g1.dcg.server.security;

public class AuthenticationException extends RuntimeException {

    public AuthenticationException() {
        this("");
    }

    public AuthenticationException(String msg) {
        super(msg);
    }
}
