package com.pb.spectrum.api.security;

/**
 * A right on a controlled entity.
 */
public enum ProductSecurityPermission {
    VIEW, CREATE, MODIFY, DELETE, EXECUTE
}
