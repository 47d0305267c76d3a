package com.pb.spectrum.api.scheduling;

import java.io.Serializable;

/**
 * Called by the scheduler when a product's scheduled task runs.
 */
public interface ScheduleCallback {

    /**
     * The context is Serializable, so it can be stored with the schedule.
     */
    void callback(Serializable context);
}
