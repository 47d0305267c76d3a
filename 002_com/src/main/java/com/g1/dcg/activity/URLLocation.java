package com.g1.dcg.activity;

import java.net.MalformedURLException;
import java.net.URL;

/**
 * A data source location given by a URL.
 */
public interface URLLocation extends DataSourceLocation {

    String getUrl();

    /**
     * The location as a URL; throws when the string is not a well-formed URL.
     */
    URL url() throws MalformedURLException;
}
