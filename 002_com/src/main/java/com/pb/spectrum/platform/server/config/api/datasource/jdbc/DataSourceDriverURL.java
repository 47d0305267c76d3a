/*
 * Wraps one driver JAR location string, which alone drives equality and hashing, so equal URL
 * strings collapse to one entry in sets and maps. getId derives a key by Base64-encoding the
 * string's bytes.
 */
package com.pb.spectrum.platform.server.config.api.datasource.jdbc;

import java.io.Serializable;
import java.util.Base64;

import javax.xml.bind.annotation.XmlType;

/**
 * Encapsulates a URL to locate a driver JAR.
 *
 */
@XmlType(name = "DataSourceDriverURL")
public class DataSourceDriverURL implements Serializable {
    private String url;

    public DataSourceDriverURL() {
    }

    public DataSourceDriverURL(String newURL) {
        url = newURL;
    }

    public String getURL() {
        return url;
    }

    public void setURL(String newURL) {
        url = newURL;
    }

    @Override
    public boolean equals(Object o) {
        boolean equals = false;
        if (o instanceof DataSourceDriverURL) {
            DataSourceDriverURL otherURL = (DataSourceDriverURL) o;
            // A null URL equals only another null URL, and hashCode maps null to 0, keeping the
            // two methods consistent.
            if (this.getURL() == null) {
                equals = (otherURL.getURL() == null);
            } else {
                equals = getURL().equals(otherURL.getURL());
            }
        }
        return equals;
    }

    @Override
    public int hashCode() {
        return url != null ? url.hashCode() : 0;
    }

    @Override
    public String toString() {
        return "DataSourceDriverURL{" +
                "url=" + url +
                '}';
    }

    /**
     * The base-64 encoding of the URL String.
     *
     * @return The base-64 encoded URL.
     */
    public String getId() {
        // getBytes uses the platform default charset, and a null url throws NullPointerException
        // here. For example, "a" encodes to "YQ==".
        return Base64.getEncoder().encodeToString(url.getBytes());
    }
}
