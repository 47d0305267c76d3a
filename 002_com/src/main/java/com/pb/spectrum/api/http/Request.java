/*
 * Describes an outgoing HTTP call as a URL, an untyped payload and ordered headers. Only headers
 * can be added after construction.
 */
package com.pb.spectrum.api.http;

import java.util.ArrayList;
import java.util.List;

public class Request {
    private String url;
    private List<Header> headers = new ArrayList<>();
    private Object payload;

    public Request(String url, Object payload) {
        this.url = url;
        this.payload = payload;
    }

    /**
     * Headers are appended in call order and duplicate keys are kept. getHeaders returns this same
     * mutable list.
     */
    public void addHeader(String key, String value) {
        headers.add(new Header(key, value));
    }

    public String getUrl() {
        return url;
    }

    public List<Header> getHeaders() {
        return headers;
    }

    public Object getPayload() {
        return payload;
    }
}
