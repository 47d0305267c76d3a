/*
 * Serializable description of a process flow activity: name, type, job version id and its
 * ActivityInterface. All four fields start null and are stored as given. Without equals or
 * hashCode overrides, instances compare by identity.
 */
package com.pb.spectrum.platform.server.config.api.processflow;

import java.io.Serializable;

public class ActivityMetadata implements Serializable {
    private String name;
    private String type;
    private String jobVersionId;
    /**
     * Held by reference, so the interface's lists can be changed through this object.
     */
    private ActivityInterface activityInterface;

    public ActivityMetadata() {
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getJobVersionId() {
        return jobVersionId;
    }

    public void setJobVersionId(String jobVersionId) {
        this.jobVersionId = jobVersionId;
    }

    public ActivityInterface getActivityInterface() {
        return activityInterface;
    }

    public void setActivityInterface(ActivityInterface activityInterface) {
        this.activityInterface = activityInterface;
    }
}
