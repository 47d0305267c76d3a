/*
 * Checked scheduling failure that can carry a message, a cause, or both, passed straight to
 * Exception.
 */
package com.pb.spectrum.api.scheduling;

public class ScheduleException extends Exception {

    public ScheduleException(String message) {
        super(message);
    }

    public ScheduleException(String message, Throwable cause) {
        super(message, cause);
    }

    public ScheduleException(Throwable cause) {
        super(cause);
    }
}
