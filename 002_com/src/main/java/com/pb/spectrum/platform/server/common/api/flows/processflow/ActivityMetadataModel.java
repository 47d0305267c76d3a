/*
 * Mutable bean describing an activity by name, type, job version id and activity interface. All
 * four fields start null and are replaced through setters. The interface object is stored by
 * reference, so later changes to it are visible through this model.
 */
package com.pb.spectrum.platform.server.common.api.flows.processflow;

public class ActivityMetadataModel {
    private String name;
    private String type;
    private String jobVersionId;
    private ActivityInterfaceModel activityInterface;

    public ActivityMetadataModel() {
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

    public ActivityInterfaceModel getActivityInterface() {
        return activityInterface;
    }

    public void setActivityInterface(ActivityInterfaceModel activityInterface) {
        this.activityInterface = activityInterface;
    }
}
