/*
 * Exposes a response's status code, reason phrase and body entity.
 */
package com.pb.spectrum.api.http;

public interface Response {
    int getStatusCode();
    String getReasonPhrase();
    Entity getEntity();
}
