/*
 * Spring request factory for Apache HttpClient that supplies HTTP Basic credentials for one fixed
 * host, port and scheme. createHttpContext builds a new context for each request, holding a
 * credentials provider and an auth cache that are both keyed to that host.
 */
package com.pb.spectrum.common.spring.web;

import java.net.URI;

import org.apache.http.HttpHost;
import org.apache.http.auth.AuthScope;
import org.apache.http.auth.UsernamePasswordCredentials;
import org.apache.http.client.AuthCache;
import org.apache.http.client.CredentialsProvider;
import org.apache.http.client.protocol.HttpClientContext;
import org.apache.http.impl.auth.BasicScheme;
import org.apache.http.impl.client.BasicAuthCache;
import org.apache.http.impl.client.BasicCredentialsProvider;
import org.apache.http.protocol.HttpContext;
import org.springframework.http.HttpMethod;
import org.springframework.http.client.HttpComponentsClientHttpRequestFactory;

public class BasicAuthHttpComponentsClientHttpRequestFactory extends HttpComponentsClientHttpRequestFactory
       {
         private HttpHost host;
         private String username;
         private String password;

         public BasicAuthHttpComponentsClientHttpRequestFactory(String host, int port, String username, String password, String scheme)
         {
           // This check runs only when assertions are enabled with -ea.
           assert (scheme != null) : "scheme cannot be null";
           this.host = new HttpHost(host, port, scheme);
           this.username = username;
           this.password = password;
         }

         protected HttpContext createHttpContext(HttpMethod httpMethod, URI uri)
         {
           UsernamePasswordCredentials credentials = new UsernamePasswordCredentials(this.username, this.password);

           // pre-populate the auth cache so basic auth is sent preemptively
           AuthCache authCache = new BasicAuthCache();
           BasicScheme basicAuth = new BasicScheme();
           // Caching a BasicScheme for the host lets HttpClient send the Authorization header on
           // the very first request. The cache and the scope match only when the request's host,
           // port and scheme equal this.host.
           authCache.put(this.host, basicAuth);

           // Any realm is accepted but only the "basic" scheme, so the credentials are not offered
           // to other kinds of challenge.
           AuthScope authScope = new AuthScope(this.host, AuthScope.ANY_REALM, "basic");
           CredentialsProvider credentialsProvider = new BasicCredentialsProvider();
           credentialsProvider.setCredentials(authScope, credentials);

           HttpClientContext httpContext = HttpClientContext.create();
           httpContext.setCredentialsProvider(credentialsProvider);
           httpContext.setAuthCache(authCache);

           return httpContext;
         }
       }
