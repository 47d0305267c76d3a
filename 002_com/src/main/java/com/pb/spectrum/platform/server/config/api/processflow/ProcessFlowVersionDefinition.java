/*
 * Describes one saved version of a process flow: its name, last-modified user and date, string
 * properties, notification settings, and the activities and transitions that make up the flow
 * graph, embedded in the stored node. It extends Version and reports its name as the entity id and
 * ProcessFlow as the entity type, so versions are identified by flow name. The activity and
 * transition setters copy the caller's list into a new one, while the getters hand back the stored
 * list itself, so edits made through a getter change this version.
 */
package com.pb.spectrum.platform.server.config.api.processflow;

import com.fasterxml.jackson.annotation.JsonTypeName;
import com.pb.spectrum.api.persistence.NodeEntity;
import com.pb.spectrum.api.persistence.Property;
import com.pb.spectrum.api.persistence.Relationship;
import com.pb.spectrum.api.persistence.index.Field;
import com.pb.spectrum.platform.server.config.api.dataflow.NotificationDefinition;
import com.pb.spectrum.platform.server.config.api.flow.EntityType;
import com.pb.spectrum.platform.server.config.api.versioning.Version;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * Persistence-model for Spectrum Platform Process Flow versions
 */
@JsonTypeName
@NodeEntity(name = "ProcessFlowVersion")
public class ProcessFlowVersionDefinition extends Version implements Serializable
{
    public static final String ENTITY_TYPE = "ProcessFlow";
    @Property(name = "name")
    @Field(type = "keyword")
    private String name;
    @Property(name = "lastModifiedBy")
    @Field(type = "keyword")
    private String lastModifiedBy;
    @Property(name = "lastModifiedDate")
    @Field
    private Date lastModifiedDate;
    @Property(name = "properties")
    private Map<String, String> properties = new HashMap<>();
    @Property(name = "notifications")
    private List<NotificationDefinition> notifications = new ArrayList<>();
    @Relationship(type = "activity", lifecycle = Relationship.Lifecycle.EMBEDDED)
    @Field(type = "nested")
    private List<ProcessFlowActivityDefinition> activities = new ArrayList<>();
    @Relationship(type = "transition", lifecycle = Relationship.Lifecycle.EMBEDDED)
    private List<ProcessFlowTransitionDefinition> transitions = new ArrayList<>();

    public void setName(String name)
    {
        this.name = name;
    }

    public String getName()
    {
        return name;
    }

    public String getLastModifiedBy()
    {
        return lastModifiedBy;
    }

    public void setLastModifiedBy(String lastModifiedBy)
    {
        this.lastModifiedBy = lastModifiedBy;
    }

    public Date getLastModifiedDate()
    {
        return lastModifiedDate;
    }

    public void setLastModifiedDate(Date lastModifiedDate)
    {
        this.lastModifiedDate = lastModifiedDate;
    }

    public Map<String, String> getProperties()
    {
        return properties;
    }

    /**
     * Stores the map as given, so later changes to the caller's map show up here; null is
     * accepted.
     */
    public void setProperties(Map<String, String> properties)
    {
        this.properties = properties;
    }

    public List<NotificationDefinition> getNotifications()
    {
        return notifications;
    }

    public void setNotifications(List<NotificationDefinition> notifications)
    {
        // A null argument becomes Collections.emptyList(), which is immutable, so adding to
        // getNotifications() afterwards throws UnsupportedOperationException.
        this.notifications = notifications == null ? Collections.emptyList() : notifications;
    }

    public List<ProcessFlowActivityDefinition> getActivities()
    {
        // Returns the live list, so adding to it adds an activity; the empty fallback only covers
        // a null field, such as one left by persistence, and it is immutable.
        return activities != null ? activities : Collections.emptyList();
    }

    public void setActivities(List<ProcessFlowActivityDefinition> activities)
    {
        // Copies element by element into a fresh list, so later changes to the caller's list do
        // not affect this version; null leaves no activities.
        this.activities = new ArrayList<>();
        if (activities != null)
            for (ProcessFlowActivityDefinition activity : activities)
                this.activities.add(activity);
    }

    public List<ProcessFlowTransitionDefinition> getTransitions()
    {
        return transitions != null ? transitions : Collections.emptyList();
    }

    public void setTransitions(List<ProcessFlowTransitionDefinition> transitions)
    {
        // Follows the same copy-on-set rule as setActivities: a new list holding the given
        // transitions in order, or none for null.
        this.transitions = new ArrayList<>();
        if (transitions != null)
        {
            this.transitions.addAll(transitions);
        }
    }

    @Override
    public String getEntityId()
    {
        // The version's entity id is its name, so renaming changes the id it reports.
        return getName();
    }

    @Override
    public EntityType getEntityType()
    {
        return EntityType.ProcessFlow;
    }

    @Override
    public boolean equals(Object o)
    {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        // Fields held by Version must match as well, checked before the local ones.
        if (!super.equals(o)) return false;
        ProcessFlowVersionDefinition that = (ProcessFlowVersionDefinition) o;
        return Objects.equals(name, that.name) &&
                Objects.equals(lastModifiedBy, that.lastModifiedBy) &&
                Objects.equals(lastModifiedDate, that.lastModifiedDate) &&
                Objects.equals(properties, that.properties) &&
                Objects.equals(notifications, that.notifications) &&
                Objects.equals(activities, that.activities) &&
                Objects.equals(transitions, that.transitions);
    }

    @Override
    public int hashCode()
    {
        // Folds in the superclass hash so that hashing agrees with equals, which also checks
        // Version's fields.
        return Objects.hash(super.hashCode(), name, lastModifiedBy, lastModifiedDate, properties, notifications, activities, transitions);
    }

    @Override
    public String toString()
    {
        return "ProcessFlowVersionDefinition{" +
                "name='" + name + '\'' +
                ", lastModifiedBy='" + lastModifiedBy + '\'' +
                ", lastModifiedDate=" + lastModifiedDate +
                ", properties=" + properties +
                ", notifications=" + notifications +
                ", \nactivities=" + activities +
                ", \ntransitions=" + transitions +
                '}';
    }
}
