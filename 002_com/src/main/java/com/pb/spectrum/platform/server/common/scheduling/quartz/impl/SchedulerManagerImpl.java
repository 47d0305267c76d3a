/*
 * Wraps one Quartz Scheduler from the injected factory, turns platform tasks and their schedule
 * conditions into Quartz jobs and triggers, and exposes some scheduler controls over JMX. start()
 * must run first, because it fetches the scheduler and installs the job factory, and nearly every
 * other method uses that scheduler field without a null check. initialize() starts the scheduler,
 * or resumes it from standby, and then schedules each registered daemon without replacing existing
 * jobs. addTask builds the job through the JobDetailFactory and the trigger through the
 * TriggerFactory, keyed by KeyFactory, and writes both in a single scheduleJobs call. Once
 * deinitialize() has shut the scheduler down, the stopped flag makes the delete methods return
 * early.
 */
package com.pb.spectrum.platform.server.common.scheduling.quartz.impl;

import com.cronutils.descriptor.CronDescriptor;
import com.cronutils.model.CronType;
import com.cronutils.model.definition.CronDefinitionBuilder;
import com.cronutils.parser.CronParser;
import com.pb.spectrum.api.audit.log.AuditLogger;
import com.pb.spectrum.api.audit.log.LogEvent;
import com.pb.spectrum.api.lifecycle.Lifecycle;
import com.pb.spectrum.api.productsdk.DeployableManager;
import com.pb.spectrum.api.productsdk.DeploymentManager;
import com.pb.spectrum.api.scheduling.ScheduleCondition;
import com.pb.spectrum.api.scheduling.ScheduleException;
import com.pb.spectrum.platform.server.common.api.SpectrumRuntimeException;
import com.pb.spectrum.platform.server.common.scheduling.GeneralTask;
import com.pb.spectrum.platform.server.common.scheduling.ScheduleUnmarshaller;
import com.pb.spectrum.platform.server.common.scheduling.SchedulerManager;
import com.pb.spectrum.platform.server.common.scheduling.quartz.JobDetailFactory;
import com.pb.spectrum.platform.server.common.scheduling.quartz.TriggerFactory;
import com.pb.spectrum.platform.server.common.scheduling.task.Daemon;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.quartz.JobDetail;
import org.quartz.JobKey;
import org.quartz.Scheduler;
import org.quartz.SchedulerException;
import org.quartz.SchedulerFactory;
import org.quartz.SchedulerMetaData;
import org.quartz.Trigger;
import org.quartz.TriggerKey;
import org.quartz.spi.JobFactory;
import org.springframework.jmx.export.annotation.ManagedOperation;
import org.springframework.jmx.export.annotation.ManagedOperationParameter;
import org.springframework.jmx.export.annotation.ManagedOperationParameters;
import org.springframework.jmx.export.annotation.ManagedResource;

@ManagedResource(objectName ="com.pb.spectrum.platform.common:manager=SchedulerManagerService", description = "Scheduler Manager")
@DeployableManager
public class SchedulerManagerImpl
        implements SchedulerManager, DeploymentManager, Lifecycle {

    private static final Log log = LogFactory.getLog(SchedulerManager.class);

    private AuditLogger auditLogger;

    private SchedulerFactory schedulerFactory;

    private JobFactory jobFactory;

    private JobDetailFactory jobDetailFactory;

    private TriggerFactory triggerFactory;

    /**
     * Derives both the trigger key and the job key from a task, so adding, deleting and looking up
     * a task all address the same Quartz identity.
     */
    private KeyFactory keyFactory = new KeyFactory();

    /**
     * Daemons here are scheduled only when initialize() actually starts or resumes the scheduler;
     * registering one later does not schedule it by itself.
     */
    private List<Daemon> daemons = Collections.synchronizedList(new ArrayList<Daemon>());

    /**
     * Set once by deinitialize and never cleared in this class; it prevents a second shutdown and
     * turns deleteTask and deleteJob into no-ops afterwards.
     */
    private boolean stopped;

    /**
     * Build a SchedulerManagerImpl
     */
    public SchedulerManagerImpl() {
    }

    public void setJobDetailFactory(JobDetailFactory jobDetailFactory) {
        this.jobDetailFactory = jobDetailFactory;
    }

    public void setTriggerFactory(TriggerFactory triggerFactory) {
        this.triggerFactory = triggerFactory;
    }

    public void setSchedulerFactory(SchedulerFactory schedulerFactory) {
        this.schedulerFactory = schedulerFactory;
    }

    public void setJobFactory(JobFactory jobFactory) {
        this.jobFactory = jobFactory;
    }

    public void setAuditLogger(AuditLogger auditLogger) {
        this.auditLogger = auditLogger;
    }

    @Override
    public void start() {
        try {
            // Quartz failures while obtaining the scheduler surface as an unchecked
            // SpectrumRuntimeException, so startup fails fast.
            this.scheduler = schedulerFactory.getScheduler();
            scheduler.setJobFactory(jobFactory);
        } catch (SchedulerException e) {
            throw new SpectrumRuntimeException(e);
        }
    }

    @ManagedOperation(description = "Starts the scheduler's threads that fire triggers.  Affects the scheduler on this server only.")
    public void startup() {
        initialize();
    }

    @Override
    public void stop() {
        deinitialize();
    }

    @Override
    public void initialize() {
        try {
            // A started scheduler that is in standby counts as not running, so this branch resumes
            // it and re-adds the daemons, passing replace=false to keep any jobs that already
            // exist.
            if (scheduler.isStarted() && !scheduler.isInStandbyMode()) {
                log.debug("Scheduler already started");
            } else {
                scheduler.start();
                log.info("Started");

                if (this.daemons != null) {
                    for (Daemon daemon : daemons) {
                        addTask(daemon.getTask(), daemon.getScheduleCondition(), false);
                    }
                }
            }

            // Metadata is fetched only when debug logging is on, avoiding the extra scheduler call
            // otherwise.
            if (log.isDebugEnabled()) {
                SchedulerMetaData metaData = scheduler.getMetaData();
                log.debug(metaData.getSummary());
            }
        } catch (Exception e) {
            // Any failure, including one from scheduling a daemon, is logged and swallowed, so
            // callers of initialize() and startup() never see an exception.
            log.error(e);
        }
    }

    @Override
    public void deinitialize() {
        if (!stopped) {
            stopped = true;
            try {
                // Passing true makes Quartz wait for running jobs to complete before this call
                // returns.
                scheduler.shutdown(true);
                log.info("Stopped");
            } catch (Exception e) {
                log.warn(e);
            }
        }
    }

    @Override
    public boolean accepts(Object deployableEntity) {
        // Returns false for every entity, and deploy and undeploy do nothing.
        return false;
    }

    @Override
    public void deploy(Object deployableEntity) {
    }

    @Override
    public void undeploy(Object deployableEntity) {
    }


    @ManagedOperation(description = "Temporarily halts the Scheduler's firing of Triggers.  Affects the scheduler on this server only.")
    public void standby()
            throws org.quartz.SchedulerException {
        try {
            // Firing stays halted until the scheduler is started again; initialize() treats
            // standby as not running, so startup() resumes it.
            scheduler.standby();
        } catch (org.quartz.SchedulerException e) {
            log.debug(e);
            throw new org.quartz.SchedulerException(e);
        }
    }

    @ManagedOperation(description = "Clears (deletes!) all scheduling data in the scheduler repository.  Invoke TaskManagerService.scheduleAllTasks() to reinitialize the repository.  Affects all schedulers!")
    public void clear()
            throws ScheduleException {
        try {
            scheduler.clear();
        } catch (org.quartz.SchedulerException e) {
            log.debug(e);
            throw new ScheduleException(e);
        }
    }

    /**
     * @see SchedulerManager#addTask(GeneralTask , boolean)
     */
    @Override
    public void addTask(GeneralTask task, boolean replace)
            throws ScheduleException {
        try {
            // Only the task's schedule XML is turned into a condition here; all scheduling
            // decisions happen in the overload below.
            ScheduleCondition schedule = ScheduleUnmarshaller.unmarshal(task.getScheduleXml());
            addTask(task, schedule, replace);
        } catch (ScheduleException e) {
            throw new ScheduleException(e);
        }
    }

    /**
     * @see SchedulerManager#addTask(GeneralTask, ScheduleCondition, boolean)
     */
    @Override
    public void addTask(GeneralTask task, ScheduleCondition schedule, boolean replace)
            throws ScheduleException {
        try {
            // A task that is not runnable is skipped silently, with no job or trigger written and
            // no exception raised.
            if (!isRunnable(task, schedule)) {
                return;
            }

            JobDetail job = this.jobDetailFactory.create(task);
            TriggerKey triggerKey = keyFactory.createTriggerKey(task);
            // The trigger factory rejects a null schedule, but isRunnable has already excluded
            // that case.
            Trigger trigger = this.triggerFactory.create(triggerKey, schedule);

            // Only cron schedules get a readable description, parsed with the Quartz cron
            // definition and rendered in US English, then logged and, when an audit logger is set,
            // recorded as a Start event on a Schedule.
            if (schedule.getCronExpression() != null) {
                CronParser parser = new CronParser(CronDefinitionBuilder.instanceDefinitionFor(CronType.QUARTZ));
                String description = CronDescriptor.instance(Locale.US).describe(parser.parse(schedule.getCronExpression()));

                String name = (task.getName() != null) ? task.getName() : "unnamed task";
                String msg = name + " scheduled to run " + description;
                log.info(msg);
                if (this.auditLogger != null) {
                    LogEvent logEvent = new LogEvent();
                    logEvent.setEvent("Start");
                    logEvent.setObjectType("Schedule");
                    this.auditLogger.log("Platform", AuditLogger.Level.INFO, logEvent, msg);
                }
            }

            // If the job exists and replace is false, nothing changes and the stored job and
            // trigger stay as they are. With replace true, the old pair is removed before the new
            // one is written.
            if (scheduler.checkExists(job.getKey())) {
                if (replace) {
                    log.debug("Rescheduling " + task.getName());
                    deleteTask(task);
                    scheduleJob(job, trigger);
                }
            } else {
                log.debug("Scheduling " + task.getName());
                scheduleJob(job, trigger);
            }
        } catch (org.quartz.SchedulerException se) {
            log.debug(se.getMessage(), se);
            throw new ScheduleException(se);
        }
    }

    /**
     * Schedules one job with its single trigger; the replace flag of true in scheduleJobs
     * overwrites any stored job or trigger with the same keys.
     */
    private void scheduleJob(JobDetail job, Trigger trigger)
            throws org.quartz.SchedulerException {
        Set<Trigger> triggers = new HashSet<Trigger>();
        triggers.add(trigger);
        Map<JobDetail, Set<? extends Trigger>> jobs = new Hashtable<>();
        jobs.put(job, triggers);
        scheduler.scheduleJobs(jobs, true);
    }

    /**
     * @see SchedulerManager#deleteTask(GeneralTask)
     */
    @Override
    public void deleteTask(GeneralTask task)
            throws ScheduleException {
        // After shutdown the scheduler is not touched at all.
        if (this.stopped) return;
        log.debug("Unscheduling " + task.getName());
        // The trigger is removed first and the job second. A failure to unschedule is only logged,
        // while a failure to delete the job propagates as ScheduleException.
        unscheduleJob(keyFactory.createTriggerKey(task));
        deleteJob(keyFactory.createJobKey(task));
    }

    @ManagedOperation(description = "Delete the specified job, and any associated triggers, from the scheduler repository.  Affects all schedulers!")
    @ManagedOperationParameters({@ManagedOperationParameter(description = "Job Name", name = "name"), @ManagedOperationParameter(description = "Job Group", name = "group")})
    public void deleteJob(String name, String group)
            throws ScheduleException {

        if (this.stopped) return;
        log.debug("Unscheduling " + name);
        // The JMX variant builds the JobKey directly from the given name and group instead of
        // deriving it from a task.
        deleteJob(new JobKey(name, group));
    }

    private void unscheduleJob(TriggerKey triggerKey) {
        try {
            // Quartz also deletes a non-durable job once its last trigger is removed, so the
            // following job deletion may find nothing to remove.
            scheduler.unscheduleJob(triggerKey);

        } catch (org.quartz.SchedulerException se) {
            log.debug(se.getMessage(), se);
        }
    }

    private void deleteJob(JobKey jobKey)
            throws ScheduleException {
        try {
            scheduler.deleteJob(jobKey);
        } catch (org.quartz.SchedulerException se) {
            log.debug(se.getMessage(), se);
            throw new ScheduleException(se);
        }
    }

    @Override
    public Date getNextFireTime(GeneralTask task)
            throws ScheduleException {
        Trigger trigger = getTrigger(task);
        // Null means there is no trigger for the task, the scheduler is shut down, or the trigger
        // will not fire again.
        if (trigger == null || trigger.getNextFireTime() == null) {
            return null;
        }
        return trigger.getNextFireTime();
    }

    @Override
    public void register(Daemon daemon) {
        // The null check runs only when assertions are enabled.
        assert daemon != null : "daemon cannot be null";
        this.daemons.add(daemon);
    }

    @Override
    public void unregister(Daemon daemon) {
        assert daemon != null : "daemon cannot be null";
        this.daemons.remove(daemon);
    }

    // /////////////////////////////////////////////////////////////////////////
    // Private methods
    // /////////////////////////////////////////////////////////////////////////

    private Trigger getTrigger(GeneralTask task)
            throws ScheduleException {
        try {
            // A shut-down scheduler yields null rather than an exception, so getNextFireTime
            // returns null after stop.
            if (scheduler.isShutdown()) {
                return null;
            }

            TriggerKey key = keyFactory.createTriggerKey(task);
            return scheduler.getTrigger(key);
        } catch (org.quartz.SchedulerException e) {
            throw new ScheduleException("Cannot get trigger from scheduler for task " + task.getName(), e);
        }
    }

    /**
     * Worked cases: a null schedule or a disabled task gives false. A start date later than the
     * last run gives true, so an edited schedule runs again. Repeat count -1 (forever) gives true,
     * and so does a task that has never run. A one-off task that has already run, with a start
     * date not after that run, gives false.
     */
    private boolean isRunnable(GeneralTask task, ScheduleCondition schedule) {
        if (schedule != null && task.isEnabled()) {
            if (schedule.getStartDate() != null &&
                    task.getLastRun() != null && schedule.getStartDate().after(task.getLastRun())) {
                return true;
            }
            if (schedule.getRepeatCount() == -1 || task.getLastRun() == null) {
                return true;
            }
        }
        return false;
    }

    /**
     * Assigned only in start(); until then every scheduler call here would fail.
     */
    private Scheduler scheduler;
}
