package com.pb.spectrum.platform.server.config.api.license;

import java.io.Serializable;

/**
 * The server's licence, as the licence manager hands it out.
 */
public class License implements Serializable {
}
