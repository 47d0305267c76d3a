package com.pb.spectrum.platform.server.common.scheduling.quartz;

import com.pb.spectrum.api.scheduling.ScheduleException;
import com.pb.spectrum.platform.server.common.scheduling.GeneralTask;

import org.quartz.JobDetail;

/**
 * The central repository for Spectrum Quartz JobDetail creation.
 */
public interface JobDetailFactory {
    /**
     * Key under which the GeneralTask is stored in the JobDataMap. GeneralTaskRunnerJobFactoryImpl
     * and QuartzJob read it back with the literal "task", so the two must stay equal.
     */
    String TASK_KEY = "task";

    /**
     * Creates a {@link org.quartz.JobDetail} from the given {@link GeneralTask}
     *
     * @param task the general task to create a JobDetail from
     * @return a JobDetail with the general task as data
     * @throws ScheduleException if JobDetail cannot be built from general task
     */
    JobDetail create(GeneralTask task) throws ScheduleException;
}
