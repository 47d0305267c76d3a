package com.pb.spectrum.platform.server.config.api.archive;

import java.io.Serializable;

/**
 * Archive configuration.
 */
public class ArchiveConfiguration implements Serializable {

    /**
     * The Delete Operation.
     */
    public enum DeleteOperation {
        /**
         * All delete operation.
         */
        ALL,
        /**
         * Snapshot delete operation.
         */
        SNAPSHOT
    }

    /**
     * These defaults apply only to the no-argument constructor. The full constructor overwrites
     * every field, and there are no setters, so values are fixed once built except through
     * deserialization.
     */
    private boolean archiveEnabled = false;
    private boolean purgeEnabled = false;
    /**
     * The unit of the retention period is not fixed by this class; the number is stored and
     * returned exactly as given.
     */
    private int archiveRetain = 45;
    private String archiveDirectory = "../archive/transaction";
    /**
     * Quartz-style six-field cron (seconds, minutes, hours, day of month, month, day of week):
     * fires at 00:00:00 every Sunday, with '?' leaving day of month unspecified.
     */
    private String cronExpression = "0 0 0 ? * SUN";
    private DeleteOperation purgeOperation = ArchiveConfiguration.DeleteOperation.ALL;
    private int maxHistoryRecordCount = -1;



    /**
     * Instantiates a new Archive configuration.
     */
    public ArchiveConfiguration(){}


    /**
     * Instantiates a new Archive configuration.
     *
     * @param archiveEnabled           should archiving be enabled
     * @param purgeEnabled             should purging be enabled
     * @param archiveRetain            the amount of time the archived data should be retained before purging
     * @param archiveDirectory         the directory to save archived data
     * @param cronExpression           the cron expression for when to run archive data
     * @param purgeOperation           the delete operation
     * @param maxHistoryRecordCount    the max history record counts
     */
    public ArchiveConfiguration(boolean archiveEnabled,
                             boolean purgeEnabled,
                             int archiveRetain,
                             String archiveDirectory,
                             String cronExpression,
                             DeleteOperation purgeOperation,
                             int maxHistoryRecordCount) {
        // Arguments are stored unchanged, so a null directory, cron expression or purge operation
        // is accepted and later returned as is.
        this.archiveEnabled = archiveEnabled;
        this.purgeEnabled = purgeEnabled;
        this.archiveRetain = archiveRetain;
        this.archiveDirectory = archiveDirectory;
        this.cronExpression = cronExpression;
        this.purgeOperation = purgeOperation;
        this.maxHistoryRecordCount = maxHistoryRecordCount;
    }

    /**
     * Is archive enabled.
     *
     * @return is archive enabled
     */
    public boolean isArchiveEnabled() {
        return archiveEnabled;
    }

    /**
     * Is purge enabled.
     *
     * @return is purge enabled
     */
    public boolean isPurgeEnabled() {
        return purgeEnabled;
    }

    /**
     * Archive retain int.
     *
     * @return the amount of time to retain archived data
     */
    public int getArchiveRetain() {
        return archiveRetain;
    }

    /**
     * Gets the path to the archive directory.
     *
     * @return the path to the directory to save the archive data files
     */
    public String getArchiveDirectory() {
        return archiveDirectory;
    }

    /**
     * Gets cron expression.
     *
     * @return the cron expression
     */
    public String getCronExpression() {
        return cronExpression;
    }

    /**
     * Gets purge operation.
     *
     * @return the purge operation
     */
    public DeleteOperation getPurgeOperation() {
        return purgeOperation;
    }

    /**
     * Gets max history record count.
     *
     * @return the max history record count
     */
    public int getMaxHistoryRecordCount() {
        return maxHistoryRecordCount;
    }
}
