package com.pb.spectrum.api.security;

import java.io.Serializable;

/**
 * A user account as listed by {@link ProductSecurityManager#listUsers()}.
 */
public class AccountInfo implements Serializable {

    private String username;
    private boolean enabled;

    public AccountInfo() {
    }

    public AccountInfo(String username, boolean enabled) {
        this.username = username;
        this.enabled = enabled;
    }

    public String getUsername() {
        return username;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
