package com.pb.spectrum.platform.server.common.scheduling;

import java.util.Date;

/**
 * Keeps the tasks; told when one has run.
 */
public interface TaskProvider {

    /**
     * Told the id of the task that has run and when it ran.
     */
    void taskExecuted(String taskId, Date date);
}
