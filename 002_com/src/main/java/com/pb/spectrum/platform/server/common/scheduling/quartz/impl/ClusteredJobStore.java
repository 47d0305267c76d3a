/*
 * Combines a Quartz JobStore with a Hazelcast MembershipListener and adds setters for the misfire
 * threshold and the trigger release-and-acquire estimate.
 */
package com.pb.spectrum.platform.server.common.scheduling.quartz.impl;

import com.hazelcast.core.MembershipListener;

import org.quartz.spi.JobStore;

public interface ClusteredJobStore extends JobStore, MembershipListener {

    void setMisfireThreshold(long misfireThreshold);

    void setEstimatedTimeToReleaseAndAcquireTrigger(long value);

}
