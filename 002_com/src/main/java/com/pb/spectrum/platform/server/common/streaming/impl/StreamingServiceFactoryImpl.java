/*
 * Builds streaming services that move a job's resource data over HTTP. create assembles a base URL
 * from the scheme, host and port and pairs it with a new HTTP client. Each service then writes
 * with PUT and reads with GET, adding the Authorization header when one has been set. Any reply
 * with status 300 or above is consumed and turned into an IOException.
 */
package com.pb.spectrum.platform.server.common.streaming.impl;

import com.pb.spectrum.common.spring.web.HttpClientFactoryBean;
import com.pb.spectrum.common.spring.web.SSLContextFactory;
import com.pb.spectrum.platform.server.common.streaming.StreamingService;
import com.pb.spectrum.platform.server.common.streaming.StreamingServiceFactory;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.GeneralSecurityException;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPut;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.entity.InputStreamEntity;
import org.apache.http.util.EntityUtils;
import org.springframework.web.util.UriUtils;

/**
 * Creates streaming services that transfer a job's resource data over HTTP(S) at
 * /streaming/{jobId}/{resourceId} of the runtime instance.
 */
public class StreamingServiceFactoryImpl implements StreamingServiceFactory {

    private SSLContextFactory sslContextFactory;

    public void setSslContextFactory(SSLContextFactory sslContextFactory) {
        this.sslContextFactory = sslContextFactory;
    }

    @Override
    public StreamingService create(String host, int port, boolean ssl) {
        // Creates a new client factory for each call, so each service gets its own HttpClient
        // built with the shared SSL context factory.
        HttpClientFactoryBean httpClientFactory = new HttpClientFactoryBean();
        httpClientFactory.setSslContextFactory(sslContextFactory);
        try {
            return new HttpStreamingService((ssl ? "https" : "http") + "://" + host + ":" + port + "/streaming/", httpClientFactory.getObject());
        } catch (GeneralSecurityException | IOException e) {
            // Failures while building the client become unchecked, because create declares no
            // checked exceptions.
            throw new IllegalStateException(e);
        }
    }

    private static class HttpStreamingService implements StreamingService {
        private final String baseUrl;
        private final HttpClient httpClient;
        /**
         * Null until setAuthString is called; until then requests go out without an Authorization
         * header.
         */
        private String authString;

        HttpStreamingService(String baseUrl, HttpClient httpClient) {
            this.baseUrl = baseUrl;
            this.httpClient = httpClient;
        }

        @Override
        public void setAuthString(String authString) {
            this.authString = authString;
        }

        @Override
        public void write(String jobId, String resourceId, InputStream data) throws IOException {
            HttpPut put = new HttpPut(url(jobId, resourceId));
            // The body is streamed from the given input with no length declared.
            put.setEntity(new InputStreamEntity(data));
            // Consuming the reply body releases the connection so it can be reused.
            EntityUtils.consume(execute(put).getEntity());
        }

        @Override
        public InputStream read(String jobId, String resourceId) throws IOException {
            HttpResponse response = execute(new HttpGet(url(jobId, resourceId)));
            // A reply without a body yields an empty stream, so callers never get null.
            return response.getEntity() != null ? response.getEntity().getContent() : new ByteArrayInputStream(new byte[0]);
        }

        private String url(String jobId, String resourceId) {
            // Each id is encoded as a single path segment, so "a b/c" becomes "a%20b%2Fc" and
            // cannot add path levels.
            return baseUrl + UriUtils.encodePathSegment(jobId, "UTF-8") + "/"
                    + UriUtils.encodePathSegment(resourceId, "UTF-8");
        }

        private HttpResponse execute(HttpUriRequest request) throws IOException {
            if (authString != null) {
                request.setHeader("Authorization", authString);
            }
            HttpResponse response = httpClient.execute(request);
            int status = response.getStatusLine().getStatusCode();
            // Redirects (3xx) count as failures too; the body is consumed before throwing so the
            // connection is freed.
            if (status >= 300) {
                EntityUtils.consume(response.getEntity());
                throw new IOException("Streaming of " + request.getURI() + " failed: " + response.getStatusLine());
            }
            return response;
        }
    }
}
