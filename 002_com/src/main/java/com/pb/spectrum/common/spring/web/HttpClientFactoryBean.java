/*
 * Spring FactoryBean that builds one pooled Apache HttpClient on the first getObject call and
 * returns that same instance afterwards. It registers plain sockets for "http" and an
 * SSLContextFactory-built context for "https", and caps the pool both per route and overall.
 * Because the client is cached, setters take effect only if they are called before the first
 * getObject.
 */
package com.pb.spectrum.common.spring.web;

import java.io.IOException;
import java.security.GeneralSecurityException;

import javax.net.ssl.SSLContext;

import org.apache.http.client.HttpClient;
import org.apache.http.config.RegistryBuilder;
import org.apache.http.conn.socket.ConnectionSocketFactory;
import org.apache.http.conn.socket.PlainConnectionSocketFactory;
import org.apache.http.conn.ssl.NoopHostnameVerifier;
import org.apache.http.conn.ssl.SSLConnectionSocketFactory;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.impl.conn.PoolingHttpClientConnectionManager;
import org.springframework.beans.factory.FactoryBean;

public class HttpClientFactoryBean
        implements FactoryBean<HttpClient>
{
    private static final String HTTP = "http";
    private static final String HTTPS = "https";
    /**
     * This is the default per-route cap; it bounds how many parallel connections go to one target.
     */
    private int maxConnectionPerHost = 32;
    private int maxTotalConnections = 128;
    private SSLContextFactory sslContextFactory;
    private HttpClient httpClient;

    public void setMaxConnectionPerHost(int maxConnectionPerHost) {
        this.maxConnectionPerHost = maxConnectionPerHost;
    }

    public void setMaxTotalConnections(int maxTotalConnections) {
        this.maxTotalConnections = maxTotalConnections;
    }

    public void setSslContextFactory(SSLContextFactory sslContextFactory) {
        this.sslContextFactory = sslContextFactory;
    }

    /**
     * sslContextFactory must be set before this call, because createHttpClient uses it without a
     * null check.
     */
    public HttpClient getObject() throws GeneralSecurityException, IOException {
        if (this.httpClient == null) {
            this.httpClient = createHttpClient();
        }
        return this.httpClient;
    }

    public Class<?> getObjectType()
    {
        return HttpClient.class;
    }

    private HttpClient createHttpClient() throws GeneralSecurityException, IOException {
        SSLContext sslContext = this.sslContextFactory.create();

        PoolingHttpClientConnectionManager httpClientConnectionManager = new PoolingHttpClientConnectionManager(RegistryBuilder.<ConnectionSocketFactory>create()
          .register("http", PlainConnectionSocketFactory.INSTANCE)
          .register("https", new SSLConnectionSocketFactory(sslContext, this.sslContextFactory.isTrustAllHosts() ? NoopHostnameVerifier.INSTANCE : null))
          .build());

        httpClientConnectionManager.setMaxTotal(this.maxTotalConnections);
        httpClientConnectionManager.setDefaultMaxPerRoute(this.maxConnectionPerHost);

        return HttpClients.custom().setConnectionManager(httpClientConnectionManager).build();
    }
}
