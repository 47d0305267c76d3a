package com.pb.spectrum.platform.server.common.scheduling.quartz.impl;

import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.quartz.SchedulerConfigException;
import org.quartz.spi.ThreadPool;
import org.springframework.core.task.TaskRejectedException;
import org.springframework.scheduling.concurrent.ThreadPoolTaskExecutor;

/**
 * Quartz ThreadPool that hands jobs to a Spring ThreadPoolTaskExecutor instead of managing its own
 * threads.
 */
public class SchedulerThreadPool implements ThreadPool {
    private static final Log log = LogFactory.getLog(SchedulerThreadPool.class);
    /**
     * Static, so every instance shares the executor last passed to setTaskExecutor, and the
     * property setters below change that shared executor.
     */
    private static ThreadPoolTaskExecutor taskExecutor;
    private boolean isShutdown = false;

    public void setTaskExecutor(ThreadPoolTaskExecutor taskExecutor) {
        SchedulerThreadPool.taskExecutor = taskExecutor;
    }

    /**
     * Execute the given <code>java.lang.Runnable</code> in a thread from
     * the pool.
     *
     * @param runnable
     * @return false if the executor rejected the Runnable, true otherwise
     */
    @Override
    public boolean runInThread(Runnable runnable) {
        // After shutdown, runnables are dropped but reported to Quartz as accepted.
        if (isShutdown) return true;
        try {
            taskExecutor.execute(runnable);
        } catch (TaskRejectedException exc) {

            // This is not serious - can be ignored.
            // 1. This may occur if the rate of scheduling is far greater
            // than the rate of triggering.
            // 2. This may occur if taskExecutor is shutting down.
            log.warn("Task rejected by ThreadPoolTaskExecutor.  Probable causes are 1) Thread pool size is too small, 2) Executor is shutting down.", exc);
            // false tells Quartz the runnable was not run.
            return false;
        }
        return true;
    }

    /**
     * Called by the QuartzScheduler before the <code>{@link Runnable}</code>
     * is sent to the thread pool to be processed.  Blocks until at least one
     * thread of the executor is free or the pool is shut down, and returns
     * the number of free threads.
     */
    @Override
    public int blockForAvailableThreads() {
        int available = 0;

        // Free threads = max pool size minus active threads. Example: max 10 with 10 active gives
        // 0, so it sleeps 500 ms and polls again. Queue capacity is not counted. Interrupts are
        // swallowed, so only a free thread or shutdown ends the wait.
        while ((available = taskExecutor.getMaxPoolSize() - taskExecutor.getActiveCount()) <= 0 && !isShutdown) {
            try {
                Thread.sleep(500);
            } catch (InterruptedException ignore) {
            }
        }
        return available;
    }

    /**
     * Initialize the ThreadPool instance.
     */
    @Override
    public void initialize() throws SchedulerConfigException {
        taskExecutor.initialize();
    }

    /**
     * Shutdown the ThreadPool instance, waiting up to five minutes for
     * running tasks to finish.
     *
     * @param waitForJobs ignored
     */
    @Override
    public void shutdown(boolean waitForJobs) {
        // Set first so that runInThread and blockForAvailableThreads stop before the executor is
        // shut. waitForJobs is ignored; interruption ends the wait early without notice.
        isShutdown = true;
        ThreadPoolExecutor executor = taskExecutor.getThreadPoolExecutor();
        executor.shutdown();
        try {
            executor.awaitTermination(5, TimeUnit.MINUTES);
        } catch (InterruptedException e) {
        }
        log.debug("Shutdown");
    }

    @Override
    public int getPoolSize() {
        // Reports the maximum size, not the current number of threads.
        return taskExecutor.getMaxPoolSize();
    }

    @Override
    public void setInstanceId(String s) {
    }

    @Override
    public void setInstanceName(String s) {
    }

    /********************************* Properties *********************************/

    /**
     * Sets the core pool size of the underlying executor.
     *
     * @param size
     */
    public void setCorePoolSize(int size) {
        // These setters write straight to the executor, so setTaskExecutor must be called first.
        taskExecutor.setCorePoolSize(size);
    }

    /**
     * Sets the number of tasks the underlying executor can queue up
     * before further tasks are rejected.
     *
     * @param size
     */
    public void setQueueCapacity(int size) {
        taskExecutor.setQueueCapacity(size);
    }

    /**
     * Sets the maximum allowed number of threads of the underlying executor.
     */
    public void setMaxPoolSize(int size) {
        taskExecutor.setMaxPoolSize(size);
    }

    // Ignored properties
    public void setThreadCount(int ignore) {
    }

    public void setThreadPriority(int ignore) {
    }

    public void setThreadsInheritContextClassLoaderOfInitializingThread(boolean ignore) {
    }
}
