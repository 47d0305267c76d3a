package com.pb.spectrum.platform.server.config.api.application;

import java.io.Serializable;

/**
 * An application registered with the server.
 */
public class ApplicationDescriptor implements Serializable {
}
