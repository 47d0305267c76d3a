package com.pb.spectrum.api.fileserver;

/**
 * Rewrites the URLs it accepts before they are used.
 */
public interface URLPreprocessor {
}
