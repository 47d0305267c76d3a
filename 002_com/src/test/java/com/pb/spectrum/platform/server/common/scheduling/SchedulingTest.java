/*
 * Starts one Hazelcast member bound to loopback and a Quartz scheduler whose job store lives in
 * it, all wired by hand once for the class. Runners, the task provider and a product callback each
 * append a line to the shared queue ran. Tests poll that queue to see what ran and in which order,
 * while audit messages are collected as text. The tests cover a daily cron task from creation to
 * deletion, run-once tasks for a plain TASK runner and a callback runner, and tasks that are
 * refused or, when disabled, never scheduled.
 */
package com.pb.spectrum.platform.server.common.scheduling;

import com.hazelcast.config.Config;
import com.hazelcast.config.MapConfig;
import com.hazelcast.core.Hazelcast;
import com.hazelcast.core.HazelcastInstance;
import com.pb.spectrum.api.audit.log.AuditLogger;
import com.pb.spectrum.api.scheduling.ProductScheduleManager;
import com.pb.spectrum.api.scheduling.ScheduleCondition;
import com.pb.spectrum.api.scheduling.ScheduleException;
import com.pb.spectrum.platform.server.common.scheduling.quartz.QuartzConfiguration;
import com.pb.spectrum.platform.server.common.scheduling.quartz.impl.GeneralTaskRunnerJobFactoryImpl;
import com.pb.spectrum.platform.server.common.scheduling.quartz.impl.HazelcastClusteredJobStore;
import com.pb.spectrum.platform.server.common.scheduling.quartz.impl.JobDetailFactoryImpl;
import com.pb.spectrum.platform.server.common.scheduling.quartz.impl.SchedulerFactoryImpl;
import com.pb.spectrum.platform.server.common.scheduling.quartz.impl.SchedulerManagerImpl;
import com.pb.spectrum.platform.server.common.scheduling.quartz.impl.SchedulerThreadPool;
import com.pb.spectrum.platform.server.common.scheduling.quartz.impl.TriggerFactoryImpl;
import com.pb.spectrum.platform.server.common.scheduling.task.GeneralTaskRunner;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.context.ApplicationContext;
import org.springframework.scheduling.concurrent.ThreadPoolTaskExecutor;

import static org.junit.Assert.*;

public class SchedulingTest {

    /**
     * Shared by every test and shut down in stopScheduler only after the manager is deinitialized.
     */
    private static HazelcastInstance member;
    private static SchedulerManagerImpl manager;
    /**
     * Holds each audit call formatted as "category level: message"; the cron test compares its
     * whole contents.
     */
    private static final List<String> audit = Collections.synchronizedList(new ArrayList<>());
    /**
     * Filled from scheduler job threads and read by the tests with ten-second poll timeouts, so a
     * job that never runs makes poll return null instead of hanging.
     */
    private static final BlockingQueue<String> ran = new LinkedBlockingQueue<>();

    /** The runner of TASK tasks: reports the task it ran. */
    public static class NamingRunner extends GeneralTaskRunner {
        private GeneralTask task;

        public void setTask(GeneralTask task) { this.task = task; }
        public GeneralTask getTask() { return task; }
        public GeneralTask.RunnableType getType() { return GeneralTask.RunnableType.TASK; }
        /**
         * Records "task <name>"; for a run-once task the test expects this entry before the
         * provider's "executed <id>" entry.
         */
        public void runTask() { ran.add("task " + task.getName()); }

        /**
         * Each copy gets only the task provider, so every job has its own runner and its own task
         * field.
         */
        public GeneralTaskRunner prototype() {
            NamingRunner runner = new NamingRunner();
            runner.setTaskProvider(taskProvider);
            return runner;
        }
    }

    @BeforeClass
    public static void startScheduler() throws Exception {
        // Turns Hazelcast logging off for the test run.
        System.setProperty("hazelcast.logging.type", "none");
        Config config = new Config();
        config.setProperty("hazelcast.phone.home.enabled", "false");
        config.getGroupConfig().setName("scheduling-test");
        // Port 15801 on the loopback interface only; with multicast disabled below, this member
        // does not discover others.
        config.getNetworkConfig().setPort(15801).getInterfaces().setEnabled(true).addInterface("127.0.0.1");
        config.getNetworkConfig().getJoin().getMulticastConfig().setEnabled(false);
        member = Hazelcast.newHazelcastInstance(config);

        // Quartz runs jobs on a pool backed by a Spring ThreadPoolTaskExecutor, sized here to two
        // threads and a queue of ten.
        SchedulerThreadPool threadPool = new SchedulerThreadPool();
        threadPool.setTaskExecutor(new ThreadPoolTaskExecutor());
        QuartzConfiguration quartz = new QuartzConfiguration();
        quartz.setInstanceId("node1");
        quartz.setSkipUpdateCheck(true);
        quartz.setThreadPoolClass(SchedulerThreadPool.class.getName());
        quartz.setCorePoolSize(2);
        quartz.setMaxPoolSize(2);
        quartz.setQueueCapacity(10);
        quartz.setJobStoreClass(HazelcastClusteredJobStore.class.getName());
        SchedulerFactoryImpl schedulerFactory = new SchedulerFactoryImpl();
        schedulerFactory.setQuartzConfiguration(quartz);
        schedulerFactory.setHazelcastInstance(member);
        // The job store keeps its data in the Hazelcast map configured as "quartz-jobs" on this
        // member.
        schedulerFactory.setJobStoreMapConfigs(Collections.singletonList(new MapConfig("quartz-jobs")));
        schedulerFactory.setThreadPool(threadPool);
        // With no Spring container, afterPropertiesSet is called by hand, and only after every
        // setter above.
        schedulerFactory.afterPropertiesSet();

        // Every job run reports its task id through this provider as "executed <taskId>".
        TaskProvider taskProvider = (taskId, date) -> ran.add("executed " + taskId);
        GeneralTaskRunnerJobFactoryImpl jobFactory = new GeneralTaskRunnerJobFactoryImpl();
        // Only product "dq" resolves to a schedule manager; it returns a callback that records the
        // callback name and its context string. create returns null and remove does nothing.
        jobFactory.setProductScheduleManagerFactory(new ProductScheduleManagerFactory() {
            public ProductScheduleManager create(String productName, ApplicationContext context) { return null; }
            public void remove(String productName) { }
            public ProductScheduleManager get(String productName) {
                return "dq".equals(productName) ? name -> context -> ran.add(name + " called back with " + context) : null;
            }
        });
        // Both runners share the one job factory and task provider, and each is set up before the
        // manager is built.
        NamingRunner runner = new NamingRunner();
        runner.setJobFactory(jobFactory);
        runner.setTaskProvider(taskProvider);
        runner.afterPropertiesSet();
        CallbackRunner callbackRunner = new CallbackRunner();
        callbackRunner.setJobFactory(jobFactory);
        callbackRunner.setTaskProvider(taskProvider);
        callbackRunner.afterPropertiesSet();

        manager = new SchedulerManagerImpl();
        manager.setSchedulerFactory(schedulerFactory);
        manager.setJobFactory(jobFactory);
        manager.setJobDetailFactory(new JobDetailFactoryImpl());
        manager.setTriggerFactory(new TriggerFactoryImpl());
        // The logger only formats and stores the category, level and message; the event argument
        // is dropped.
        manager.setAuditLogger((category, level, event, message) -> audit.add(category + " " + level + ": " + message));
        // start() precedes initialize(), and deinitialize() in stopScheduler undoes it.
        manager.start();
        manager.initialize();
    }

    @AfterClass
    public static void stopScheduler() {
        // Deinitialize first, because the scheduler's job store lives in the Hazelcast member shut
        // down next.
        manager.deinitialize();
        member.shutdown();
    }

    @Test
    public void cronTaskIsDescribedAndScheduledUntilDeleted() throws Exception {
        // In the Quartz cron "0 30 2 * * ?" the fields are second 0, minute 30 and hour 2 on every
        // day, so the task fires daily at 02:30:00. The final true marks the task enabled.
        GeneralTask task = GeneralTask.create("Nightly purge", "admin", GeneralTask.ConditionType.SCHEDULE,
                GeneralTask.RunnableType.TASK, "<schedule><cronExpression>0 30 2 * * ?</cronExpression></schedule>", null, true);
        task.setId("purge");
        // No schedule is passed, so the schedule comes from the XML held by the task.
        manager.addTask(task, false);

        // Exactly one audit entry is expected, with the cron schedule described as "02:30".
        assertEquals("[Platform INFO: Nightly purge scheduled to run at 02:30]", audit.toString());
        Calendar next = Calendar.getInstance();
        next.setTime(manager.getNextFireTime(task));
        assertEquals(2, next.get(Calendar.HOUR_OF_DAY));
        assertEquals(30, next.get(Calendar.MINUTE));
        // The next firing must lie in the future, whether that is later today or tomorrow.
        assertTrue(next.getTime().after(new Date()));

        manager.deleteTask(task);
        // Once deleted, the task has no next fire time.
        assertNull(manager.getNextFireTime(task));
    }

    @Test
    public void runOnceTasksFireTheirRunners() throws Exception {
        GeneralTask task = GeneralTask.create("Reindex", "admin", GeneralTask.ConditionType.SCHEDULE,
                GeneralTask.RunnableType.TASK, null, null, true);
        task.setId("reindex");
        // A run-once-now schedule fires right away, so the runner's entry and then the provider's
        // entry should arrive within the timeouts.
        manager.addTask(task, new ScheduleFactory().createRunOnceNowSchedule(), false);
        assertEquals("task Reindex", ran.poll(10, TimeUnit.SECONDS));
        assertEquals("executed reindex", ran.poll(10, TimeUnit.SECONDS));

        // Callback name "refreshCache", context "region=EU", product "dq"; the callback is
        // resolved through the factory's get("dq").
        CallbackTask callback = new CallbackTask("refreshCache", "region=EU", "dq");
        callback.setId("callback");
        callback.setEnabled(true);
        manager.addTask(callback, new ScheduleFactory().createRunOnceNowSchedule(), false);
        assertEquals("refreshCache called back with region=EU", ran.poll(10, TimeUnit.SECONDS));
        assertEquals("executed callback", ran.poll(10, TimeUnit.SECONDS));
    }

    @Test
    public void tasksThatCannotRunAreRefused() throws Exception {
        GeneralTask noId = GeneralTask.create("No id", "admin", GeneralTask.ConditionType.SCHEDULE,
                GeneralTask.RunnableType.TASK, null, null, true);
        try {
            // The schedule itself is valid, but a task without an id is refused with
            // ScheduleException.
            manager.addTask(noId, new ScheduleFactory().createPollingSchedule(), false);
            fail();
        } catch (ScheduleException expected) {
        }
        GeneralTask badSchedule = GeneralTask.create("Bad", "admin", GeneralTask.ConditionType.SCHEDULE,
                GeneralTask.RunnableType.TASK, "<schedule><interval>often</interval>", null, true);
        badSchedule.setId("bad");
        try {
            manager.addTask(badSchedule, false);
            fail();
        } catch (ScheduleException expected) {
        }

        GeneralTask disabled = GeneralTask.create("Off", "admin", GeneralTask.ConditionType.SCHEDULE,
                GeneralTask.RunnableType.TASK, null, null, false);
        disabled.setId("off");
        // A disabled task is accepted yet gets no next fire time.
        manager.addTask(disabled, new ScheduleFactory().createPollingSchedule(), false);
        assertNull(manager.getNextFireTime(disabled));
    }
}
