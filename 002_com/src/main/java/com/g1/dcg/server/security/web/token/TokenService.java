package com.g1.dcg.server.security.web.token;

/**
 * Issues the server's tokens; the server hands it in.
 */
public interface TokenService {

    /**
     * Gives the system's token as a plain string.
     */
    String getSystemToken();
}
