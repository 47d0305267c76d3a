/*
 * Creates HTTP clients and reports the protocol they use by default.
 */
package com.pb.spectrum.api.http;

public interface HttpClientFactory {

    String BEAN_NAME = "Platform.HttpClientFactory";

    HttpClient create() throws HttpClientException;
    String getDefaultProtocol();
}
