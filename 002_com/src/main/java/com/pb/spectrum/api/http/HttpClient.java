/*
 * Minimal client contract that sends a request as a POST and returns its response.
 */
package com.pb.spectrum.api.http;

public interface HttpClient {
    Response post(Request request) throws HttpClientException;
}
