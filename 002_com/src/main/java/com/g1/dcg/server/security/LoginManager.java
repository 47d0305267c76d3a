/*
 * Callback told the username of each login attempt and whether it succeeded.
 */
package com.g1.dcg.server.security;

public interface LoginManager {
    void loginExecuted(String username, boolean authenticated);
}
