/*
 * Pairs a clustered trigger key with that trigger's next fire time in epoch milliseconds, so that
 * triggers can be ordered by when they fire. Equality and hash code depend on the key alone.
 */
package com.pb.spectrum.platform.server.common.scheduling.quartz.impl;

import java.io.Serializable;
import java.util.Date;

public class TriggerKeyWrapper implements Serializable, Comparable<TriggerKeyWrapper> {
    private ClusteredTriggerKey triggerKey;

    private long nextFireTime;

    public TriggerKeyWrapper() {

    }

    public TriggerKeyWrapper(TriggerWrapper tw) {
        this.triggerKey = tw != null ? tw.getKey() : null;
        // Falls back to 0 when the wrapper, its trigger or the trigger's next fire time is
        // missing, so such entries sort before any real time.
        nextFireTime = (tw != null && tw.getTrigger() != null && tw.getTrigger().getNextFireTime() != null) ? tw.getTrigger().getNextFireTime().getTime() : 0;
    }

    public ClusteredTriggerKey getTriggerKey() {
        return triggerKey;
    }

    public void setTriggerKey(ClusteredTriggerKey triggerKey) {
        this.triggerKey = triggerKey;
    }

    public long getNextFireTime() {
        return nextFireTime;
    }

    public void setNextFireTime(long nextFireTime) {
        this.nextFireTime = nextFireTime;
    }

    @Override
    public int compareTo(TriggerKeyWrapper o) {
        // Equal keys compare as 0 whatever their times. Otherwise the earlier fire time comes
        // first, for example 1000 before 2000, and ties are broken by hash code.
        if (this.equals(o)) return 0;
        if (this.nextFireTime != o.nextFireTime) return (this.nextFireTime < o.nextFireTime) ? -1 : 1;
        return (hashCode() < o.hashCode()) ? -1 : 1;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        TriggerKeyWrapper that = (TriggerKeyWrapper) o;

        // nextFireTime is ignored, so two wrappers with the same key are equal even when their
        // fire times differ.
        return triggerKey != null ? triggerKey.equals(that.triggerKey) : that.triggerKey == null;

    }

    @Override
    public int hashCode() {
        return triggerKey != null ? triggerKey.hashCode() : 0;
    }

    @Override
    public String toString() {
        return "TriggerKeyWrapper{" +
                "triggerKey=" + triggerKey +
                ", nextFireTime=" + new Date(nextFireTime) +
                '}';
    }
}
