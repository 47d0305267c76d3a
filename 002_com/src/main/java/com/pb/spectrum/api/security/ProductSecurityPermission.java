package com.pb.spectrum.api.security;

/**
 * A right on a controlled entity.
 */
public enum ProductSecurityPermission {
    /**
     * Names are capitalized, not upper case; valueOf needs this exact spelling.
     */
    View, Create
}
