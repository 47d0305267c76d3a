/*
 * Checked base of the authentication and access-denied exceptions, carrying only a message.
 */
package com.pb.spectrum.api.security;

public class ProductSecurityException extends Exception {

    public ProductSecurityException(String message) {
        super(message);
    }
}
