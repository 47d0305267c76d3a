/*
 * Thin wrapper over an injected set of TimeTrigger entries. add and remove wrap the given
 * TriggerWrapper in a new TimeTrigger, so matching depends on TimeTrigger's equality, and size
 * reports the set's count.
 */
package com.pb.spectrum.platform.server.common.scheduling.quartz.impl;

import java.util.Set;

/**
 * A set of time triggers, each wrapping a TriggerWrapper.
 */

public class TimeTriggerSet {
    private final Set<TimeTrigger> timeTriggers;

    public TimeTriggerSet(Set<TimeTrigger> timeTriggers) {
        this.timeTriggers = timeTriggers;
    }

    boolean add(TriggerWrapper tw) {
        return timeTriggers.add(new TimeTrigger(tw));
    }

    boolean remove(TriggerWrapper tw) {
        return timeTriggers.remove(new TimeTrigger(tw));
    }

    /**
     * Takes the first element in the set's own iteration order and retries if the removal does not
     * succeed, returning null once the set is empty.
     */
    TriggerWrapper removeFirst() {
        boolean deleted = false;
        while (!deleted && timeTriggers.size() > 0) {
            TimeTrigger tt = timeTriggers.iterator().next();
            deleted = timeTriggers.remove(tt);
            if (deleted) return tt.getTriggerWrapper();
        }
        return null;
    }

    void initialize() {
    }

    public int size() {
        return timeTriggers.size();
    }
}
