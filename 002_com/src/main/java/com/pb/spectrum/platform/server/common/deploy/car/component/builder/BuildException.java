package com.pb.spectrum.platform.server.common.deploy.car.component.builder;

/**
 * Thrown when a component specification cannot be built from its XML.
 */
public class BuildException extends Exception {

    /**
     * Only the cause is given, so the message comes from the cause.
     */
    public BuildException(Throwable cause) {
        super(cause);
    }

    public BuildException(String message, Throwable cause) {
        super(message, cause);
    }
}
