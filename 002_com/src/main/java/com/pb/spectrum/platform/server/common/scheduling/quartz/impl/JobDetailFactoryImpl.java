/*
 * Turns a GeneralTask into a Quartz JobDetail that runs QuartzJob. KeyFactory names the job by the
 * task id in its job group. The task itself goes into the job data under TASK_KEY, where
 * GeneralTaskRunnerJobFactoryImpl.newJob reads it back.
 */
package com.pb.spectrum.platform.server.common.scheduling.quartz.impl;

import com.pb.spectrum.api.scheduling.ScheduleException;
import com.pb.spectrum.platform.server.common.scheduling.GeneralTask;
import com.pb.spectrum.platform.server.common.scheduling.quartz.JobDetailFactory;

import org.quartz.JobBuilder;
import org.quartz.JobDataMap;
import org.quartz.JobDetail;
import org.quartz.JobKey;

/**
 * Creates org.quartz.JobDetail from Spectrum GeneralTasks
 */
public class JobDetailFactoryImpl implements JobDetailFactory {

    private KeyFactory keyFactory = new KeyFactory();

    /**
     * {@inheritDoc}
     */
    @Override
    public JobDetail create(GeneralTask task) throws ScheduleException {
        // A null task fails with IllegalArgumentException, while a task with a null id fails later
        // with ScheduleException from KeyFactory.
        if (task == null){
            throw new IllegalArgumentException("Task cannot be null");
        }
        JobDataMap map = createJobDataMap(task);
        JobKey jobKey = keyFactory.createJobKey(task);
        JobDetail job = JobBuilder.newJob(QuartzJob.class).withIdentity(jobKey).usingJobData(map).build();
        return job;
    }

    private JobDataMap createJobDataMap(GeneralTask task) {
        JobDataMap map = new JobDataMap();
        map.put(TASK_KEY, task);
        return map;
    }
}
