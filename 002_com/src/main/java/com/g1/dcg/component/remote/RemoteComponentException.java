package com.g1.dcg.component.remote;

/**
 * A remote component's resources can't be read or released.
 */
public class RemoteComponentException extends Exception {

    /**
     * Only wraps a cause; the message becomes the cause's toString().
     */
    public RemoteComponentException(Throwable cause) {
        super(cause);
    }
}
