package com.pb.spectrum.api.security;

/**
 * Thrown when the current user lacks a permission on a controlled entity.
 */
public class ProductSecurityAccessDeniedException extends ProductSecurityException {

    /**
     * Catch this before ProductSecurityException to tell a denial apart.
     */
    public ProductSecurityAccessDeniedException(String message) {
        super(message);
    }
}
