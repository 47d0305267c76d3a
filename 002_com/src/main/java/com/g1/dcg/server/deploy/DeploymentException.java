package com.g1.dcg.server.deploy;

/**
 * A module or archive could not be deployed, installed or registered.
 */
public class DeploymentException extends Exception {

    public DeploymentException(String message) {
        super(message);
    }

    /**
     * The message becomes the cause's toString(); use the two-argument form for your own text.
     */
    public DeploymentException(Throwable cause) {
        super(cause);
    }

    public DeploymentException(String message, Throwable cause) {
        super(message, cause);
    }
}
