package com.pb.spectrum.api.security;

import java.io.Serializable;

/**
 * An object whose permissions are kept by the {@link ProductAclManager}, under its type and identifier.
 */
public abstract class Securable implements Serializable {

    /**
     * Type and identifier together key the permissions, so both must stay stable.
     */
    public abstract Serializable getIdentifier();

    public abstract String getType();
}
