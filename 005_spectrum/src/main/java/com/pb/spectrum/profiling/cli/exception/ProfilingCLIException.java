package com.pb.spectrum.profiling.cli.exception;

/**
 * Checked exception raised by the profiling CLI helpers. It carries only a message and has no
 * cause.
 */
public class ProfilingCLIException extends Exception{

    private static final long serialVersionUID = 1L;
    /**
     * Construct the exception with message.
     * @param message Message
     */
    public ProfilingCLIException(String message) {
        super(message);
     }
}
