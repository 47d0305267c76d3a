package com.pb.spectrum.api.security;

import java.io.Serializable;

/**
 * A user that a product adds with {@link ProductSecurityManager#addUser(ProductSecurityUser)}.
 */
public class ProductSecurityUser implements Serializable {

    private String username;
    private String password;
    private String[] roles;

    public ProductSecurityUser(String username, String password, String... roles) {
        this.username = username;
        this.password = password;
        this.roles = roles;
    }

    public String getUsername() {
        return username;
    }

    public String getPassword() {
        return password;
    }

    public String[] getRoles() {
        return roles;
    }
}
