package com.pb.spectrum.edv.dvcore.api.model.logical;

/**
 * An error of the logical model configuration, with its code and the code's message filled with the arguments.
 */
public class LogicalModelConfigurationException extends Exception {

    private final LogicalModelErrorCodes errorCode;

    public LogicalModelConfigurationException(LogicalModelErrorCodes errorCode, Object... args) {
        // The code's detail is a format string. args fill its placeholders in order, so one "%s"
        // takes one argument.
        super(String.format(errorCode.getDetail(), args));
        this.errorCode = errorCode;
    }

    public LogicalModelErrorCodes getErrorCode() {
        return errorCode;
    }
}
