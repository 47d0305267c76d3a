/*
 * Holds the settings for the Quartz scheduler, its thread pool and its job store, filled in
 * through setters and read by SchedulerFactoryImpl. Seven of the settings are turned into standard
 * Quartz property keys by toProperties. The misfire threshold, the trigger release-and-acquire
 * estimate and the lock lease time are not among those keys. SchedulerFactoryImpl pushes those
 * three straight onto the job store instead.
 */
package com.pb.spectrum.platform.server.common.scheduling.quartz;

import java.util.Properties;

/**
 * Configuration for the Quartz scheduler, its thread pool and job store.
 */
public class QuartzConfiguration {

    private String instanceId;
    private boolean skipUpdateCheck;
    private int corePoolSize;
    private int queueCapacity;
    private String threadPoolClass;
    private int maxPoolSize;
    private String jobStoreClass;
    /**
     * Defaults to 60 * 1000 = 60000 and is handed unchanged to the job store's
     * setMisfireThreshold.
     */
    private long misfireThreshold = 60 * 1000L;
    /**
     * Defaults to 15 and is passed as is to the job store; it is not included in toProperties.
     */
    private long estimatedTimeToReleaseAndAcquireTrigger = 15;
    /**
     * Stays 0 unless set and goes to the job store's setLockLeaseTimeInSeconds.
     */
    private int lockLeaseTimeInSeconds;

    public String getInstanceId() {
        return instanceId;
    }

    public void setInstanceId(String instanceId) {
        this.instanceId = instanceId;
    }

    public boolean isSkipUpdateCheck() {
        return skipUpdateCheck;
    }

    public void setSkipUpdateCheck(boolean skipUpdateCheck) {
        this.skipUpdateCheck = skipUpdateCheck;
    }

    public int getCorePoolSize() {
        return corePoolSize;
    }

    public void setCorePoolSize(int corePoolSize) {
        this.corePoolSize = corePoolSize;
    }

    public String getThreadPoolClass() {
        return threadPoolClass;
    }

    public void setThreadPoolClass(String threadPoolClass) {
        this.threadPoolClass = threadPoolClass;
    }

    public int getQueueCapacity() {
        return queueCapacity;
    }

    public void setQueueCapacity(int queueCapacity) {
        this.queueCapacity = queueCapacity;
    }

    public int getMaxPoolSize() {
        return maxPoolSize;
    }

    public void setMaxPoolSize(int maxPoolSize) {
        this.maxPoolSize = maxPoolSize;
    }

    public String getJobStoreClass() {
        return jobStoreClass;
    }

    public void setJobStoreClass(String jobStoreClass) {
        this.jobStoreClass = jobStoreClass;
    }

    public long getMisfireThreshold() {
        return misfireThreshold;
    }

    public void setMisfireThreshold(long misfireThreshold) {
        this.misfireThreshold = misfireThreshold;
    }

    public long getEstimatedTimeToReleaseAndAcquireTrigger() {
        return estimatedTimeToReleaseAndAcquireTrigger;
    }

    public void setEstimatedTimeToReleaseAndAcquireTrigger(long estimatedTimeToReleaseAndAcquireTrigger) {
        this.estimatedTimeToReleaseAndAcquireTrigger = estimatedTimeToReleaseAndAcquireTrigger;
    }

    public int getLockLeaseTimeInSeconds() {
        return lockLeaseTimeInSeconds;
    }

    public void setLockLeaseTimeInSeconds(int lockLeaseTimeInSeconds) {
        this.lockLeaseTimeInSeconds = lockLeaseTimeInSeconds;
    }

    /**
     * Properties is a Hashtable and rejects null values, so instanceId, threadPoolClass and
     * jobStoreClass must be set before this call or it throws NullPointerException. The three
     * numeric pool settings and the boolean are never null. For example, corePoolSize 5 becomes
     * the string "5" and skipUpdateCheck true becomes "true".
     */
    public Properties toProperties() {
        Properties props = new Properties();
        props.setProperty("org.quartz.scheduler.instanceId", getInstanceId());
        props.setProperty("org.quartz.scheduler.skipUpdateCheck", isSkipUpdateCheck() ? "true" : "false");
        props.setProperty("org.quartz.threadPool.class", getThreadPoolClass());
        props.setProperty("org.quartz.threadPool.corePoolSize", Integer.toString(getCorePoolSize()));
        props.setProperty("org.quartz.threadPool.queueCapacity", Integer.toString(getQueueCapacity()));
        props.setProperty("org.quartz.threadPool.maxPoolSize", Integer.toString(getMaxPoolSize()));
        props.setProperty("org.quartz.jobStore.class", getJobStoreClass());
        return props;
    }

    /**
     * Builds the text from toProperties, so the same non-null preconditions apply. It writes one
     * key=value line per property, in the unspecified order of stringPropertyNames.
     */
    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        Properties props = toProperties();
        for(String key: props.stringPropertyNames()) {
            builder.append(key).append("=").append(props.getProperty(key)).append("\n");
        }
        return builder.toString();
    }
}
