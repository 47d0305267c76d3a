package com.g1.dcg.executor;

import java.io.IOException;

import javax.ws.rs.client.ClientRequestContext;
import javax.ws.rs.client.ClientRequestFilter;
import javax.ws.rs.core.HttpHeaders;

/**
 * Sends the session's authorization ("Bearer token") with every request of a client.
 */
public class TokenClientRequestFilter implements ClientRequestFilter {
    private final String token;

    public TokenClientRequestFilter(String token) {
        this.token = token;
    }

    @Override
    public void filter(ClientRequestContext requestContext) throws IOException {
        // putSingle replaces any Authorization header already set; the token goes out unchanged,
        // so it must carry its own scheme.
        requestContext.getHeaders().putSingle(HttpHeaders.AUTHORIZATION, token);
    }
}
