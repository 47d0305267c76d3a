package com.pb.spectrum.platform.server.config.api.service;

import com.pb.spectrum.platform.server.common.api.SpectrumApplicationException;

/**
 * Carries a message only; no constructor here takes a cause.
 */
public class ServiceConfigurationException extends SpectrumApplicationException {

    public ServiceConfigurationException(String message) {
        super(message);
    }
}
