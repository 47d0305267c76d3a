/*
 * A Quartz Job that runs the GeneralTaskRunner which GeneralTaskRunnerJobFactoryImpl.newJob gives
 * it, together with the task, before Quartz calls execute. execute only delegates to the runner
 * and logs any failure instead of rethrowing. @DisallowConcurrentExecution tells Quartz not to run
 * two instances of the same JobDetail at the same time.
 */
package com.pb.spectrum.platform.server.common.scheduling.quartz.impl;

import com.g1.dcg.server.security.SecurityHelper;
import com.pb.spectrum.api.persistence.DatabaseConnectionException;
import com.pb.spectrum.api.security.SystemMethod;
import com.pb.spectrum.platform.server.common.scheduling.GeneralTask;
import com.pb.spectrum.platform.server.common.scheduling.task.GeneralTaskRunner;

import org.quartz.DisallowConcurrentExecution;
import org.quartz.Job;
import org.quartz.JobDataMap;
import org.quartz.JobExecutionContext;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * General Quartz job launched from a {@link com.pb.spectrum.platform.server.common.scheduling.task.GeneralTaskRunner}
 */
@DisallowConcurrentExecution
public class QuartzJob implements Job {
    private static final Logger logger = LoggerFactory.getLogger(QuartzJob.class);

    protected SecurityHelper securityHelper;
    private GeneralTaskRunner taskRunner;

    /**
     * Package-private so the job factory can reach the runner and hand it the task.
     */
    GeneralTaskRunner getTaskRunner() { return taskRunner; }

    void setTaskRunner(GeneralTaskRunner taskRunner) { this.taskRunner = taskRunner; }

    public void setSecurityHelper(SecurityHelper taskSecurityHelper) {
        this.securityHelper = taskSecurityHelper;
    }

    @SystemMethod
    public void execute(JobExecutionContext jobExecutionContext) {
        try {
            taskRunner.run();
        } catch(DatabaseConnectionException e){
            logger.error("Unable to execute task: " + e.getMessage());
        } catch (Throwable e) {
            logger.error("Error executing scheduled task", e);
        }
    }

    private GeneralTask getTask(JobExecutionContext jobExecutionContext) {
        final JobDataMap jobData = jobExecutionContext.getJobDetail().getJobDataMap();
        return (GeneralTask) jobData.get("task");
    }
}
