/*
 * Wraps a TriggerWrapper together with its next fire time and priority, both read once. These give
 * the sort position, while equality and hash follow the cluster-wide trigger key.
 */
package com.pb.spectrum.platform.server.common.scheduling.quartz.impl;

import java.util.Date;

/**
 * Entry of a {@link TimeTriggerSet}: orders triggers by next fire time, then priority (highest first), then key;
 * equal when the trigger keys are.
 */
public class TimeTrigger implements Comparable<TimeTrigger> {
    private final TriggerWrapper triggerWrapper;
    private final Date nextFireTime;
    private final int priority;

    /**
     * The time and priority are snapshots: if the trigger changes later, this entry keeps its old
     * position, and a new TimeTrigger is needed to sort by the new values.
     */
    public TimeTrigger(TriggerWrapper triggerWrapper) {
        this.triggerWrapper = triggerWrapper;
        this.nextFireTime = triggerWrapper.getTrigger().getNextFireTime();
        this.priority = triggerWrapper.getTrigger().getPriority();
    }

    public TriggerWrapper getTriggerWrapper() {
        return triggerWrapper;
    }

    @Override
    public int compareTo(TimeTrigger other) {
        if (nextFireTime != null && other.nextFireTime != null && !nextFireTime.equals(other.nextFireTime)) {
            return nextFireTime.compareTo(other.nextFireTime);
        }
        // A trigger with no next fire time sorts after any trigger that has one.
        if (nextFireTime == null && other.nextFireTime != null) {
            return 1;
        }
        if (nextFireTime != null && other.nextFireTime == null) {
            return -1;
        }
        if (priority != other.priority) {
            // Priority 5 here and 7 on the other give 7 - 5 = 2, so the other, higher-priority
            // trigger sorts first.
            return other.priority - priority;
        }
        // Reached when the times and priorities are equal, including when both times are null.
        return triggerWrapper.getTrigger().getKey().compareTo(other.triggerWrapper.getTrigger().getKey());
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof TimeTrigger && triggerWrapper.getKey().equals(((TimeTrigger) o).triggerWrapper.getKey());
    }

    @Override
    public int hashCode() {
        return triggerWrapper.getKey().hashCode();
    }
}
