/*
 * Holds one HTTP header as a name and value pair, set at construction and only read afterwards.
 */
package com.pb.spectrum.api.http;

public class Header {

    private String key;
    private String value;

    public Header(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }
}
