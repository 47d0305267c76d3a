package com.pb.spectrum.platform.server.config.api.logging;

import java.io.Serializable;

/**
 * The server's logging settings.
 */
public class LoggingConfiguration implements Serializable {
}
