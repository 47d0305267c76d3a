/*
 * Creates a QuartzJob each time Quartz fires a trigger, choosing the runner by the runnable type
 * of the GeneralTask stored under "task" in the job data. Runners must be registered first; each
 * is keyed by its getType(). newJob copies the matching runner with prototype(), gives the copy
 * the task and the security helper, and gives CallbackRunner copies the product schedule manager
 * factory. Any failure, an unknown type included, reaches Quartz as a SchedulerException.
 */
package com.pb.spectrum.platform.server.common.scheduling.quartz.impl;

import com.g1.dcg.server.security.SecurityHelper;
import com.pb.spectrum.platform.server.common.scheduling.CallbackRunner;
import com.pb.spectrum.platform.server.common.scheduling.GeneralTask;
import com.pb.spectrum.platform.server.common.scheduling.ProductScheduleManagerFactory;
import com.pb.spectrum.platform.server.common.scheduling.task.GeneralTaskRunner;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.quartz.Job;
import org.quartz.JobDataMap;
import org.quartz.Scheduler;
import org.quartz.SchedulerException;
import org.quartz.spi.TriggerFiredBundle;

/**
 * Bridges {@link org.quartz.Job}'s and {@link com.pb.spectrum.platform.server.common.scheduling.task.GeneralTaskRunner}
 */
public class GeneralTaskRunnerJobFactoryImpl implements GeneralTaskRunnerJobFactory {

    protected SecurityHelper securityHelper;
    private ProductScheduleManagerFactory productScheduleManagerFactory;
    /**
     * The synchronized wrapper makes each single get, put or remove exclusive, so register and
     * unregister can run while newJob looks runners up.
     */
    private Map<GeneralTask.RunnableType, GeneralTaskRunner> taskRunners = Collections.synchronizedMap(new HashMap<GeneralTask.RunnableType, GeneralTaskRunner>());

    public void setSecurityHelper(SecurityHelper securityHelper) {
        this.securityHelper = securityHelper;
    }

    public void setProductScheduleManagerFactory(ProductScheduleManagerFactory productScheduleManagerFactory) {
        this.productScheduleManagerFactory = productScheduleManagerFactory;
    }

    @Override
    public Job newJob(TriggerFiredBundle triggerFiredBundle, Scheduler scheduler) throws SchedulerException {
        try {
            QuartzJob job = new QuartzJob();
            final JobDataMap jobData = triggerFiredBundle.getJobDetail().getJobDataMap();
            // The key "task" matches JobDetailFactory.TASK_KEY, which JobDetailFactoryImpl uses.
            // If the entry is missing, task is null and the getRunnableType call throws
            // NullPointerException, which the catch below wraps.
            final GeneralTask task = (GeneralTask) jobData.get("task");

            GeneralTaskRunner taskRunner = taskRunners.get(task.getRunnableType());
            if (taskRunner == null) {
                // This exception is also caught by the handler below and wrapped again in a new
                // SchedulerException.
                throw new SchedulerException("Unsupported task type: " + task.getRunnableType());
            }
            // each job gets its own runner instance
            taskRunner = taskRunner.prototype();
            if (taskRunner instanceof CallbackRunner) {  // callback runners need the product schedule manager factory
                ((CallbackRunner) taskRunner).setProductScheduleManagerFactory(productScheduleManagerFactory);
            }

            job.setTaskRunner(taskRunner);
            job.setSecurityHelper(securityHelper);
            // The task is set on the prototype copy, not on the registered runner, so the shared
            // registered instance never holds a task.
            job.getTaskRunner().setTask(task);
            return job;
        } catch (Exception e) {
            throw new SchedulerException(e);
        }
    }

    /**
     * Registers a task runner
     */
    public void register(GeneralTaskRunner taskRunner) {
        assert taskRunner != null : "taskRunner cannot be null";
        // A later runner with the same type replaces the earlier one. The null check works only
        // when assertions are enabled.
        taskRunners.put(taskRunner.getType(), taskRunner);
    }

    /**
     * Unregister a task
     */
    public void unregister(GeneralTask.RunnableType type) {
        // Without assertions enabled, a null type simply reaches remove.
        assert type != null : "type cannot be null";
        taskRunners.remove(type);
    }
}
