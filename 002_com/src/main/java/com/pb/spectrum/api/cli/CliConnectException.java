package com.pb.spectrum.api.cli;

/**
 * The server could not be reached; the message is that of the connection failure.
 */
public class CliConnectException extends CliException {

    /**
     * Takes only the cause, so RuntimeException builds the message from the cause.
     */
    public CliConnectException(Throwable cause) {
        super(cause);
    }
}
