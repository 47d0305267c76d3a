package com.pb.spectrum.platform.server.config.api.cluster;

/**
 * The Status Enum.
 */
public enum Status {
    /**
     * Available status.
     */
    Available,

    /**
     * Unavailable status.
     */
    Unavailable,

    /**
     * Starting status.
     */
    Starting,

    /**
     * Unknown status.
     */
    Unknown
}
