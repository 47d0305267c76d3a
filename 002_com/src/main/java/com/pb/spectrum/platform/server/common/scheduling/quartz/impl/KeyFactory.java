/*
 * Derives Quartz job and trigger keys from a GeneralTask's id, in the fixed groups "Spectrum Job"
 * and "Spectrum Trigger". A task's job and trigger therefore share a name and differ only by
 * group.
 */
package com.pb.spectrum.platform.server.common.scheduling.quartz.impl;

import com.pb.spectrum.api.scheduling.ScheduleException;
import com.pb.spectrum.platform.server.common.scheduling.GeneralTask;

import org.quartz.JobKey;
import org.quartz.TriggerKey;

/**
 * Creates a org.quartz.JobKey and org.quartz.TriggerKey from a Spectrum GeneralTask
 */
class KeyFactory {

    private static final String JOB_GROUP = "Spectrum Job";
    private static final String TRIGGER_GROUP = "Spectrum Trigger";

    JobKey createJobKey(GeneralTask task) throws ScheduleException {
        return new JobKey(createKey(task), JOB_GROUP);
    }

    TriggerKey createTriggerKey(GeneralTask task) throws ScheduleException {
        return new TriggerKey(createKey(task), TRIGGER_GROUP);
    }

    /**
     * Only a null id is rejected; the ScheduleException names the task by getName.
     */
    private String createKey(GeneralTask task) throws ScheduleException {
        String id = task.getId();
        if (id == null) {
            throw new ScheduleException("Invalid id found in task " + task.getName());
        }
        return id;
    }

}
