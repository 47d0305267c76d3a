package com.pb.spectrum.platform.server.common.streaming;

/**
 * Creates the streaming service of a runtime instance.
 */
public interface StreamingServiceFactory {

    /**
     * ssl picks https over http for the given host and port.
     */
    StreamingService create(String host, int port, boolean ssl);
}
