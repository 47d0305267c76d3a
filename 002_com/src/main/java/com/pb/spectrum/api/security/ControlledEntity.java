package com.pb.spectrum.api.security;

import java.io.Serializable;

/**
 * An object whose access is controlled by ACLs.
 */
public class ControlledEntity implements Serializable {
}
