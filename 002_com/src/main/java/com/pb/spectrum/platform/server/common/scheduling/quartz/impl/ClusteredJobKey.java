/*
 * Copies the name and group of a Quartz job key into plain fields, so the key can be serialized
 * and compared by value.
 */
package com.pb.spectrum.platform.server.common.scheduling.quartz.impl;

import java.io.Serializable;
import java.util.Objects;

import org.quartz.JobKey;

/**
 * A job key that can be shared across the cluster.
 */
public class ClusteredJobKey implements Serializable {
    private String name;
    private String group;

    /**
     * A null key throws NullPointerException; a null name or group is kept as it is.
     */
    public ClusteredJobKey(JobKey key) {
        this.name = key.getName();
        this.group = key.getGroup();
    }

    @Override
    public boolean equals(Object o) {
        // Equal only to an object of the same class with an equal name and an equal group.
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        ClusteredJobKey that = (ClusteredJobKey) o;
        return Objects.equals(name, that.name) && Objects.equals(group, that.group);
    }

    @Override
    public int hashCode() {
        return Objects.hash(name, group);
    }
}
