/*
 * Checked exception for HTTP client operations that carries only an underlying cause.
 */
package com.pb.spectrum.api.http;

public class HttpClientException extends Exception {
    public HttpClientException(Throwable cause) {
        super(cause);
    }
}
