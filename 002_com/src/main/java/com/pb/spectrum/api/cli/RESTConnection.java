/*
 * Signs in once at construction, then sends each request through one shared HTTP client with the
 * session's authorization header. Every public call goes through uri, then execute, then bytes or
 * text: uri builds the address, execute checks the status, and bytes reads the whole body into
 * memory. Failures are reported as CliException or its two subclasses, so callers such as
 * CliContext can tell a refused request from an unreachable server.
 */
package com.pb.spectrum.api.cli;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpDelete;
import org.apache.http.client.methods.HttpEntityEnclosingRequestBase;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpPut;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.FileEntity;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;
import org.springframework.web.client.HttpStatusCodeException;

import com.pb.spectrum.common.spring.web.HttpClientFactoryBean;
import com.pb.spectrum.common.spring.web.RemoteSpectrumHttpSession;
import com.pb.spectrum.common.spring.web.SSLContextFactory;

/**
 * A signed-in session with the server: calls its REST API on paths relative to {@link #getUrl()}.
 * A reply other than success raises {@link CliRESTException}, an unreachable server {@link CliConnectException}.
 */
public class RESTConnection {
    private final String url;
    private final HttpClient httpClient;
    private final RemoteSpectrumHttpSession session;

    /** Signs in to the server with the user's credentials. */
    public RESTConnection(String host, int port, boolean useSSL, String user, String password) {
        this.url = (useSSL ? "https" : "http") + "://" + host + ":" + port;
        try {
            HttpClientFactoryBean factory = new HttpClientFactoryBean();
            factory.setSslContextFactory(new SSLContextFactory());
            this.httpClient = factory.getObject();
        } catch (Exception e) {
            // Any failure building the client, SSL setup included, is wrapped as a plain
            // CliException.
            throw new CliException(e);
        }
        this.session = new RemoteSpectrumHttpSession(host, port, useSSL, httpClient);
        try {
            session.login(user, password);
        } catch (RuntimeException e) {
            // The login's failure is unwrapped one or two levels. An HTTP status in the cause
            // becomes CliRESTException with the server's body, an IOException under the cause
            // becomes CliConnectException, and anything else becomes a plain CliException.
            Throwable cause = e.getCause();
            if (cause instanceof HttpStatusCodeException) {
                HttpStatusCodeException status = (HttpStatusCodeException) cause;
                throw new CliRESTException(Response.Status.fromStatusCode(status.getRawStatusCode()), status.getResponseBodyAsString());
            }
            if (cause != null && cause.getCause() instanceof IOException) {
                throw new CliConnectException(cause.getCause());
            }
            throw new CliException(e.getMessage(), e);
        }
    }

    public String getUrl() {
        return url;
    }

    public String get(String path, MediaType accept) {
        return text(execute(new HttpGet(uri(path)), accept));
    }

    public InputStream get(String path) {
        // The whole body is buffered in memory before the stream is returned.
        return new ByteArrayInputStream(bytes(execute(new HttpGet(uri(path)), MediaType.WILDCARD_TYPE)));
    }

    public String post(String path, String body, MediaType contentType, MediaType accept) {
        return text(execute(withBody(new HttpPost(uri(path)), body, contentType), accept));
    }

    public String post(String path, JSONObject body, MediaType accept) {
        return post(path, body.toString(), MediaType.APPLICATION_JSON_TYPE, accept);
    }

    public String put(String path, String body, MediaType contentType, MediaType accept) {
        return text(execute(withBody(new HttpPut(uri(path)), body, contentType), accept));
    }

    public String put(String path, JSONObject body) {
        return put(path, body.toString(), MediaType.APPLICATION_JSON_TYPE, MediaType.WILDCARD_TYPE);
    }

    public String delete(String path) {
        return text(execute(new HttpDelete(uri(path)), MediaType.WILDCARD_TYPE));
    }

    /** Sends the file's bytes as the body of a POST. */
    public String upload(String path, File file) {
        HttpPost post = new HttpPost(uri(path));
        // Sent as application/octet-stream whatever the file holds.
        post.setEntity(new FileEntity(file, ContentType.APPLICATION_OCTET_STREAM));
        return text(execute(post, MediaType.WILDCARD_TYPE));
    }

    /** Writes the body of a GET to the file. */
    public void download(String path, File file) {
        try {
            // The body is held in memory in full, then written; a write failure becomes a plain
            // CliException rather than a connection error.
            Files.write(file.toPath(), bytes(execute(new HttpGet(uri(path)), MediaType.WILDCARD_TYPE)));
        } catch (IOException e) {
            throw new CliException(e);
        }
    }

    /** The address of a path on the server; product and module names in the commands' paths hold spaces. */
    private String uri(String path) {
        // Only spaces are encoded, so /a/My Product becomes /a/My%20Product; the path must start
        // with a slash, since it is appended directly after the port.
        return url + path.replace(" ", "%20");
    }

    private static HttpRequestBase withBody(HttpEntityEnclosingRequestBase request, String body, MediaType contentType) {
        // The body goes out as UTF-8 bytes, under the content type given by the MediaType's text,
        // such as application/json.
        request.setEntity(new ByteArrayEntity(body.getBytes(StandardCharsets.UTF_8), ContentType.parse(contentType.toString())));
        return request;
    }

    /** Sends the request; a GET that answers 204 (no content) counts as a failure, as the commands expect. */
    private HttpEntity execute(HttpRequestBase request, MediaType accept) {
        request.setHeader("Accept", accept.toString());
        // Taken from the session on each request rather than stored here, so every call uses
        // whatever header the session gives at that moment.
        request.setHeader("Authorization", session.getAuthorizationHeaderString());
        HttpResponse response;
        try {
            response = httpClient.execute(request);
        } catch (IOException e) {
            // Getting no reply at all, such as on a refused connection, is reported as an
            // unreachable server rather than as a status.
            throw new CliConnectException(e);
        }
        int code = response.getStatusLine().getStatusCode();
        // Any non-2xx code fails, and so does 204 on a GET: 201 passes because 201/100 is 2, 404
        // fails, and 204 passes for POST, PUT and DELETE.
        if (code / 100 != 2 || (code == 204 && request instanceof HttpGet)) {
            // The error body is read and decoded as UTF-8 to become the server message.
            throw new CliRESTException(Response.Status.fromStatusCode(code), text(response.getEntity()));
        }
        return response.getEntity();
    }

    private static byte[] bytes(HttpEntity entity) {
        try {
            // A reply without a body gives an empty array, so text yields an empty string rather
            // than failing.
            return entity == null ? new byte[0] : EntityUtils.toByteArray(entity);
        } catch (IOException e) {
            throw new CliConnectException(e);
        }
    }

    private static String text(HttpEntity entity) {
        // Always decoded as UTF-8, whatever charset the reply declares.
        return new String(bytes(entity), StandardCharsets.UTF_8);
    }
}
