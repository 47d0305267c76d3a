package com.pb.spectrum.platform.server.common.scheduling.quartz.impl;

import java.io.Serializable;

import org.quartz.spi.OperableTrigger;

/**
 * A trigger as the clustered job store keeps it, under its cluster-wide key.
 */
public class TriggerWrapper implements Serializable {
    private final ClusteredTriggerKey key;
    private final OperableTrigger trigger;

    public TriggerWrapper(OperableTrigger trigger) {
        // The key is taken once and does not follow a later change to the trigger's key.
        this.key = new ClusteredTriggerKey(trigger.getKey());
        this.trigger = trigger;
    }

    public ClusteredTriggerKey getKey() {
        return key;
    }

    public OperableTrigger getTrigger() {
        return trigger;
    }
}
