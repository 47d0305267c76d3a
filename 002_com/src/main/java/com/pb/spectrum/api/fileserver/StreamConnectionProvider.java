package com.pb.spectrum.api.fileserver;

/**
 * Opens streams on the URLs it accepts.
 */
public interface StreamConnectionProvider {
}
