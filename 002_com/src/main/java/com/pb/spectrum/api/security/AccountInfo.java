package com.pb.spectrum.api.security;

import java.io.Serializable;

/**
 * A user account as listed by {@link ProductSecurityManager#listUsers()}.
 */
public class AccountInfo implements Serializable {
}
