/*
 * Models a directed edge between two activities of a process flow, persisted as a graph node
 * linked to its source through an incoming relationship and to its target through an outgoing one.
 * A transition has a type, defaulting to SIMPLE, and optional label and condition text. connect()
 * sets both ends in one call. Equality, hashing and printing include the full source and target
 * activities, so they cost as much as comparing those activities with all their fields.
 */
package com.pb.spectrum.platform.server.config.api.processflow;

import com.pb.spectrum.api.persistence.Id;
import com.pb.spectrum.api.persistence.NodeEntity;
import com.pb.spectrum.api.persistence.Property;
import com.pb.spectrum.api.persistence.Relationship;

import java.io.Serializable;
import java.util.Objects;

/**
 * Persistence model for a transition between two activities of a process flow.
 */
@NodeEntity(name = "ProcessFlowTransition")
public class ProcessFlowTransitionDefinition implements Serializable
{
    /**
     * The three transition types offered as constants; setTransitionType accepts any string, so
     * nothing here limits the field to them.
     */
    public static final String SIMPLE = "SIMPLE";
    public static final String OTHERWISE = "OTHERWISE";
    public static final String CONDITION = "CONDITION";
    /**
     * Each new transition starts as SIMPLE until setTransitionType changes it.
     */
    private static final String DEFAULT_TYPE = SIMPLE;
    @Id(autoGenerate = true)
    @Property(name = "id")
    private String id;
    @Property(name = "transitionId")
    private String transitionId;
    @Property(name = "transitionType")
    private String transitionType = DEFAULT_TYPE;
    @Property(name = "label")
    private String label;
    @Property(name = "condition")
    private String condition;
    //
    // links from the source activity
    //
    @Relationship(type = "fromActivity", direction = Relationship.Direction.INCOMING, lifecycle = Relationship.Lifecycle.EMBEDDED)
    private ProcessFlowActivityDefinition fromActivity;
    /**
     * Unlike fromActivity, which is declared INCOMING, this link uses the relationship's default
     * direction.
     */
    @Relationship(type = "toActivity", lifecycle = Relationship.Lifecycle.EMBEDDED)
    private ProcessFlowActivityDefinition toActivity;

    public String getId()
    {
        return id;
    }

    public void setId(String id)
    {
        this.id = id;
    }

    public String getTransitionId()
    {
        return transitionId;
    }

    public void setTransitionId(String transitionId)
    {
        this.transitionId = transitionId;
    }

    public String getLabel()
    {
        return label;
    }

    public void setLabel(String label)
    {
        this.label = label;
    }

    public String getTransitionType()
    {
        return transitionType;
    }

    public void setTransitionType(String transitionType)
    {
        this.transitionType = transitionType;
    }

    public String getCondition()
    {
        return condition;
    }

    public void setCondition(String condition)
    {
        this.condition = condition;
    }

    public ProcessFlowActivityDefinition getFromActivity()
    {
        return fromActivity;
    }

    public void setFromActivity(ProcessFlowActivityDefinition fromActivity)
    {
        this.fromActivity = fromActivity;
    }

    public ProcessFlowActivityDefinition getToActivity()
    {
        return toActivity;
    }

    public void setToActivity(ProcessFlowActivityDefinition toActivity)
    {
        this.toActivity = toActivity;
    }

    /**
     * Sets the source, then the target; passing null for either clears that end.
     */
    public void connect(ProcessFlowActivityDefinition from, ProcessFlowActivityDefinition to)
    {
        setFromActivity(from);
        setToActivity(to);
    }

    @Override
    public boolean equals(Object o)
    {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        ProcessFlowTransitionDefinition that = (ProcessFlowTransitionDefinition) o;
        // transitionId is not among the compared fields, so two transitions that differ only in
        // transitionId are equal and hash alike.
        return Objects.equals(id, that.id) &&
               Objects.equals(transitionType, that.transitionType) &&
               Objects.equals(label, that.label) &&
               Objects.equals(condition, that.condition) &&
               Objects.equals(fromActivity, that.fromActivity) &&
               Objects.equals(toActivity, that.toActivity);
    }

    @Override
    public int hashCode()
    {
        return Objects.hash(id, transitionType, label, condition, fromActivity, toActivity);
    }

    @Override
    public String toString()
    {
        // Embeds the full toString of both activities, each starting on a new line.
        return "\n  ProcessFlowTransitionDefinition{" +
               "id='" + id + '\'' +
               ", transitionType='" + transitionType + '\'' +
               ", label='" + label + '\'' +
               ", condition='" + condition + '\'' +
               ",\nfromActivity=" + fromActivity +
               ",\ntoActivity=" + toActivity +
               '}';
    }
}
