/*
 * Application exception for exposure configuration errors, carrying only a message passed to its
 * base.
 */
package com.pb.spectrum.platform.server.config.api.exposure;

import com.pb.spectrum.platform.server.common.api.SpectrumApplicationException;

public class ExposureConfigurationException extends SpectrumApplicationException {

    public ExposureConfigurationException(String message) {
        super(message);
    }
}
