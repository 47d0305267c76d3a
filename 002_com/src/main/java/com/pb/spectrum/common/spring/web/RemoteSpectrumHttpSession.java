/*
 * Maintains a token-based login to a remote server over REST. login fetches an access token with
 * HTTP Basic auth through the shared HttpClient and counts the logins. logout lowers that count
 * and calls the server only when it reaches zero, sending the token as a Bearer header.
 * getAuthorizationHeaderString provides that header value for other requests.
 */
package com.pb.spectrum.common.spring.web;

import java.net.MalformedURLException;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.Collections;
import java.util.concurrent.atomic.AtomicLong;

import org.apache.http.client.HttpClient;
import org.json.JSONObject;
import org.springframework.http.HttpHeaders;
import org.springframework.web.client.RestClientException;
import org.springframework.web.client.RestTemplate;

public class RemoteSpectrumHttpSession
{
    private static final String TOKEN_PATH = "/security/rest/token/access/0";
    private static final String LOGOUT_PATH = "/security/rest/token/logout";
    private static final String HTTP = "http";
    private static final String HTTPS = "https";
    private String context;
    private String token;
    private String prefix = "Bearer ";
    /**
     * Counts active login calls; all logins share the single token field, and each new login
     * replaces it.
     */
    private AtomicLong loggedInCount = new AtomicLong();
    private String host;
    private int port;
    private boolean useSSL;
    private HttpClient httpClient;

    public RemoteSpectrumHttpSession(String host, int port, boolean useSSL, HttpClient httpClient)
    {
        this.context = (useSSL ? "https" : "http") + "://" + host + ":" + port;
        this.host = host;
        this.port = port;
        this.useSSL = useSSL;
        this.httpClient = httpClient;
    }

    public boolean isLoggedIn() {
        return this.loggedInCount.get() > 0L;
    }

    public void login(String username, String password) {
        try {
            URL url = new URL(this.context + "/security/rest/token/access/0");
            RestTemplate restTemplate = createTemplate(username, password);

            // The response body must be JSON containing an "access_token" string.
            String tokenResponseStr = restTemplate.getForObject(url.toURI(), String.class);

            JSONObject jsonObject = new JSONObject(tokenResponseStr);

            this.token = jsonObject.getString("access_token");

            // The count rises only after the token is stored, so a failed login leaves it
            // unchanged; every failure is rethrown as a RuntimeException.
            this.loggedInCount.incrementAndGet();
        } catch (Exception e) {
            throw new RuntimeException("Problem logging into server", e);
        }
    }

    public void logoutQuietly() {
        try {
            // Any exception is dropped; logout lowers the count before sending the request, so the
            // lower count stands even when the request fails.
            logout(); } catch (Exception e) {
        }
    }

    // the server-side logout happens only when the last login is released
    public void logout() {
        if ((this.token != null) && (this.loggedInCount.decrementAndGet() == 0L))
            try {
                URL url = new URL(this.context + "/security/rest/token/logout");
                HttpHeaders headerValues = new HttpHeaders();
                headerValues.add("Authorization", this.prefix + this.token);

                RestTemplate restTemplate = createTemplate(headerValues);
                restTemplate.getForObject(url.toURI(), String.class);
            } catch (RestClientException|MalformedURLException|URISyntaxException e) {
                throw new RuntimeException("Problem logging out of server", e);
            }
    }

    /**
     * Meaningful only after a successful login.
     */
    public String getAuthorizationHeaderString() {
        return this.prefix + this.token;
    }

    private RestTemplate createTemplate(String username, String password) {
        String scheme = this.useSSL ? "https" : "http";
        // Host, port and scheme match context so that the request target equals the host the auth
        // cache is keyed to. The injected HttpClient is reused, so its pool and SSL setup apply.
        BasicAuthHttpComponentsClientHttpRequestFactory reqFactory = new BasicAuthHttpComponentsClientHttpRequestFactory(this.host, this.port, username, password, scheme);
        reqFactory.setHttpClient(this.httpClient);

        RestTemplate template = createTemplate(null);
        template.setRequestFactory(reqFactory);

        return template;
    }

    private RestTemplate createTemplate(HttpHeaders headers) {
        RestTemplate template = new RestTemplate();
        if (headers != null) {
            template.setInterceptors(Collections.singletonList(new HeaderClientHttpRequestInterceptor(headers)));
        }
        return template;
    }
}
