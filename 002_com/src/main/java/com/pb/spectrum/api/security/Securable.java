package com.pb.spectrum.api.security;

import java.io.Serializable;

/**
 * An entity whose access is controlled by ACLs: it names its ACL type and its identifier within that type.
 */
public abstract class Securable {

    public abstract Serializable getIdentifier();

    public abstract String getType();
}
