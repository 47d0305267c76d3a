/*
 * Mutable model of a process flow: a name, who last changed it and when, a string-to-string
 * property map, and lists of activities, transitions and notifications. The map and the three
 * lists start empty, so the getters return non-null until a setter is handed null. Getters return
 * the live collections and setters keep the caller's references, so edits made on either side
 * change this model.
 */
package com.pb.spectrum.platform.server.common.api.flows.processflow;

import com.pb.spectrum.platform.server.common.api.flows.FlowModel;
import com.pb.spectrum.platform.server.common.api.flows.dataflow.NotificationModel;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ProcessFlowModel extends FlowModel {
    private String name;
    private String lastModifiedBy;
    /**
     * java.util.Date is mutable and stored as given, so changing the passed Date later also
     * changes this field.
     */
    private Date lastModifiedDate;
    /**
     * A HashMap, so iterating the properties does not follow insertion order.
     */
    private Map<String, String> properties = new HashMap<>();
    private List<ActivityModel> activities = new ArrayList<>();
    private List<TransitionModel> transitions = new ArrayList<>();
    private List<NotificationModel> notifications = new ArrayList<>();

    public ProcessFlowModel() {
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLastModifiedBy() {
        return lastModifiedBy;
    }

    public void setLastModifiedBy(String lastModifiedBy) {
        this.lastModifiedBy = lastModifiedBy;
    }

    public Date getLastModifiedDate() {
        return lastModifiedDate;
    }

    public void setLastModifiedDate(Date lastModifiedDate) {
        this.lastModifiedDate = lastModifiedDate;
    }

    public Map<String, String> getProperties() {
        return properties;
    }

    public void setProperties(Map<String, String> properties) {
        this.properties = properties;
    }

    public List<ActivityModel> getActivities() {
        return activities;
    }

    public void setActivities(List<ActivityModel> activities) {
        this.activities = activities;
    }

    public List<TransitionModel> getTransitions() {
        return transitions;
    }

    public void setTransitions(List<TransitionModel> transitions) {
        this.transitions = transitions;
    }

    public List<NotificationModel> getNotifications() {
        return notifications;
    }

    public void setNotifications(List<NotificationModel> notifications) {
        this.notifications = notifications;
    }
}
