/*
 * Application exception for dataflow configuration errors, carrying only a message passed to its
 * base.
 */
package com.pb.spectrum.platform.server.config.api.dataflow;

import com.pb.spectrum.platform.server.common.api.SpectrumApplicationException;

public class DataflowConfigurationException extends SpectrumApplicationException {

    public DataflowConfigurationException(String message) {
        super(message);
    }
}
