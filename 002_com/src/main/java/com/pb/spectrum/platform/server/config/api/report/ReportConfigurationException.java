/*
 * Reports a report configuration problem as an application exception that carries only a message.
 */
package com.pb.spectrum.platform.server.config.api.report;

import com.pb.spectrum.platform.server.common.api.SpectrumApplicationException;

public class ReportConfigurationException extends SpectrumApplicationException {

    public ReportConfigurationException(String message) {
        super(message);
    }
}
