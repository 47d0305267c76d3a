/*
 * Reports a process flow configuration problem as an application exception that carries only a
 * message.
 */
package com.pb.spectrum.platform.server.config.api.processflow;

import com.pb.spectrum.platform.server.common.api.SpectrumApplicationException;

public class ProcessFlowConfigurationException extends SpectrumApplicationException {

    public ProcessFlowConfigurationException(String message) {
        super(message);
    }
}
