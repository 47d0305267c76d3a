// STAND-IN for a clustered job store: a real one, sharing jobs and triggers across the cluster, would outgrow all its
// callers. This one keeps the jobs and triggers in Quartz's RAMJobStore on the node that scheduled them: it does not
// share them with the other members, take over the jobs of a member that leaves, or take a cluster lock (the lock lease
// time is only held). It follows the cluster's membership and logs it.
package com.pb.spectrum.platform.server.common.scheduling.quartz.impl;

import com.hazelcast.core.HazelcastInstance;
import com.hazelcast.core.MemberAttributeEvent;
import com.hazelcast.core.MembershipEvent;

import org.quartz.simpl.RAMJobStore;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The scheduler's job store on a Hazelcast cluster node. The jobs and triggers are kept by Quartz's {@link RAMJobStore};
 * the store follows the cluster's membership.
 */
public class HazelcastClusteredJobStore extends RAMJobStore implements ClusteredJobStore {

    private static final Logger logger = LoggerFactory.getLogger(HazelcastClusteredJobStore.class);

    private HazelcastInstance hazelcastInstance;
    /**
     * Quartz reads this as its estimate, in milliseconds, of the time to release and acquire a
     * trigger.
     */
    private long estimatedTimeToReleaseAndAcquireTrigger = 15;
    private int lockLeaseTimeInSeconds;

    public void setHazelcastInstance(HazelcastInstance hazelcastInstance) {
        this.hazelcastInstance = hazelcastInstance;
    }

    /**
     * Starts following the cluster's membership.
     */
    public void initialize() {
        // Call after setHazelcastInstance, or this throws NullPointerException; each call adds
        // another listener, so calling twice logs every event twice.
        hazelcastInstance.getCluster().addMembershipListener(this);
    }

    @Override
    public void setEstimatedTimeToReleaseAndAcquireTrigger(long value) {
        this.estimatedTimeToReleaseAndAcquireTrigger = value;
    }

    @Override
    public long getEstimatedTimeToReleaseAndAcquireTrigger() {
        return estimatedTimeToReleaseAndAcquireTrigger;
    }

    public void setLockLeaseTimeInSeconds(int lockLeaseTimeInSeconds) {
        this.lockLeaseTimeInSeconds = lockLeaseTimeInSeconds;
    }

    @Override
    public boolean isClustered() {
        return true;
    }

    /**
     * Membership changes are logged only; the jobs and triggers in this node's store stay as they
     * are.
     */
    @Override
    public void memberAdded(MembershipEvent membershipEvent) {
        logger.info("Scheduler member added: {}", membershipEvent.getMember());
    }

    @Override
    public void memberRemoved(MembershipEvent membershipEvent) {
        logger.info("Scheduler member removed: {}", membershipEvent.getMember());
    }

    /**
     * Attribute changes are neither logged nor acted on.
     */
    @Override
    public void memberAttributeChanged(MemberAttributeEvent memberAttributeEvent) {
    }
}
