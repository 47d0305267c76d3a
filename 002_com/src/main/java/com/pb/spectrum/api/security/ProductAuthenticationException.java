package com.pb.spectrum.api.security;

/**
 * Thrown when a user name and password cannot be authenticated.
 */
public class ProductAuthenticationException extends ProductSecurityException {

    /**
     * A ProductSecurityException, so catching that also handles failed logins.
     */
    public ProductAuthenticationException(String message) {
        super(message);
    }
}
