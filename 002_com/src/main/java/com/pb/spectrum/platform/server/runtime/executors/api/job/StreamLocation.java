package com.pb.spectrum.platform.server.runtime.executors.api.job;

import com.fasterxml.jackson.annotation.JsonTypeName;

import java.io.Serializable;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * <p/>
 * :description StreamLocation class simply wraps the <tt>String</tt> representation of the resource address.
 * The address must be processible by <tt>URL</tt> class.
 * 
 *
 */
@JsonTypeName("streamLocation")
public class StreamLocation implements Serializable {

    private String encoding;

    private String urlString;

    /**
     * Codepage used to open document.
     * 
     * @return the encoding name
     */
    public String getEncoding() {
        return encoding;
    }

    public void setEncoding(String value) {
        encoding = value;
    }

    /**
     * Stored as given. The string is only parsed when url() is called.
     */
    public void setUrl(String value) {
        urlString = value;
    }

    public String getUrl() {
        return urlString;
    }

    /**
     * Parses on every call, so a string with no protocol or an unknown one fails here with
     * MalformedURLException rather than at setUrl.
     */
    public URL url() throws MalformedURLException {
        return new URL(urlString);
    }

    @Override
    public String toString() {
        return 
                "StreamLocation [encoding=" + this.encoding + 
                ", urlString=" + this.urlString + 
                "]";
    }

}
