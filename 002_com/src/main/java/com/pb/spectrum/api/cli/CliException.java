package com.pb.spectrum.api.cli;

/**
 * An error of a CLI command or of its call to the server.
 */
public class CliException extends RuntimeException {

    /**
     * Unchecked, so methods that throw it need not declare it.
     */
    public CliException(String message) {
        super(message);
    }

    public CliException(String message, Throwable cause) {
        super(message, cause);
    }

    public CliException(Throwable cause) {
        super(cause);
    }
}
