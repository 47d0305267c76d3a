package com.pb.spectrum.api.security;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Class defining configuration for the webservices security configuration. This is useful for webservice like API
 * methods, which need to be secured only if there are authentication provider strategies configured.
 * 
 * 
 * If no unsecuredPattern is configured, it would be better to not configure this service at all.
 */
public class WebserviceAuthenticationConfiguration implements Serializable {
    private List<String> unsecuredPatterns;

    /**
     * Sets the list of URL patterns which should not be secured by the Spring security.
     * 
     * @param unsecuredPatterns
     *            patterns to exclude from the Spring security
     */
    public void setUnsecuredPatterns(List<String> unsecuredPatterns) {
        // Always replaces the list with a fresh copy, so later changes to the caller's list do not
        // show here. A null argument gives an empty list.
        this.unsecuredPatterns = new ArrayList<String>();
        if (unsecuredPatterns != null) {
            this.unsecuredPatterns.addAll(unsecuredPatterns);
        }
    }

    /**
     * Returns the list of patterns that should not be secured by any other services configured in Spring context. The
     * matching method for intercept-url tag is used here (\*\*)
     * 
     * @return list of patterns
     */
    public List<String> getUnsecuredPatterns() {
        // Never returns null. Before any setter call an immutable empty list is returned; after
        // it, the internal list itself is returned.
        return this.unsecuredPatterns != null ? this.unsecuredPatterns : Collections.<String> emptyList();
    }
}
