package com.pb.spectrum.platform.server.common.scheduling.quartz.impl;

/**
 * States a trigger can be in. A trigger that is both paused and blocked uses PAUSED_BLOCKED rather
 * than either single state.
 */
public enum TriggerState {

    /**
     * Designates an active Trigger, waiting to fire.
     */
    WAITING,
    /**
     * Designates a Trigger that has been acquired for firing.
     */
    ACQUIRED,
    /**
     * Designates a Trigger that has completed.
     */
    COMPLETE,
    /**
     * Designates an inactive Trigger.
     */
    PAUSED,
    /**
     * Designates a Trigger that is blocked from firing.
     */
    BLOCKED,
    /**
     * Designates a Trigger that is both paused and blocked.
     */
    PAUSED_BLOCKED,
    /**
     * Indicates that something went wrong causing a Trigger to not continue to function.
     */
    ERROR,
}
