/*
 * Holds one activity of a process flow as a persisted graph node: identifiers, a type string
 * indexed for lookups, a label, free-form settings text, split and join branch settings, and
 * embedded lists of input and output interface locations. Callers fill it through setters and read
 * it back through getters. The input and output lists cross the API only as arrays, so outside
 * code never holds the backing lists. Equality, hashing and printing cover every field, and
 * templateConfig() exposes the activity through the TemplateConfig interface.
 */
package com.pb.spectrum.platform.server.config.api.processflow;

import com.g1.dcg.activity.TemplateConfig;
import com.pb.spectrum.api.persistence.Id;
import com.pb.spectrum.api.persistence.Index;
import com.pb.spectrum.api.persistence.Indexes;
import com.pb.spectrum.api.persistence.NodeEntity;
import com.pb.spectrum.api.persistence.Property;
import com.pb.spectrum.api.persistence.Relationship;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

/**
 * Persistence model for an activity within a process flow.
 */
@NodeEntity(name = "ProcessFlowActivity")
@Indexes(@Index(fields = {"type"}))
public class ProcessFlowActivityDefinition implements Serializable
{
    @Id(autoGenerate = true)
    @Property(name = "id")
    private String id;
    @Property(name = "activityId")
    private String activityId;
    @Property(name = "activityName")
    private String activityName;
    @Property(name = "type")
    private String type;
    // Starts as a default SplitDefinition, whose split type is XOR, and setSplit refuses null, so
    // getSplit never returns null.
    @Property(name = "split")
    private SplitDefinition split = new SplitDefinition();
    // Starts non-null and setJoin refuses null, so getJoin never returns null.
    @Property(name = "join")
    private JoinDefinition join = new JoinDefinition();
    @Property(name = "label")
    private String label;
    @Property(name = "settings")
    private String settings;
    // Both location lists start empty, and setInputs and setOutputs replace them with fresh lists.
    // The getters still fall back to an empty array if persistence leaves one null.
    @Relationship(type = "activityLocationInput", lifecycle = Relationship.Lifecycle.EMBEDDED)
    private List<ActivityInterfaceLocation> inputs = new ArrayList<>();
    @Relationship(type = "activityLocationOutput", lifecycle = Relationship.Lifecycle.EMBEDDED)
    private List<ActivityInterfaceLocation> outputs = new ArrayList<>();

    public String getActivityId()
    {
        return activityId;
    }

    public String getId()
    {
        return id;
    }

    public void setId(String id)
    {
        this.id = id;
    }

    public void setActivityId(String activityId)
    {
        this.activityId = activityId;
    }

    public void setActivityName(String activityName)
    {
        this.activityName = activityName;
    }

    public String getActivityName()
    {
        return activityName;
    }

    public String getLabel()
    {
        return label;
    }

    public void setLabel(String label)
    {
        this.label = label;
    }

    public String getType()
    {
        return type;
    }

    public void setType(String type)
    {
        this.type = type;
    }

    public String getSettings()
    {
        return settings;
    }

    public void setSettings(String settings)
    {
        this.settings = settings;
    }

    public JoinDefinition getJoin()
    {
        return join;
    }

    public void setJoin(JoinDefinition join)
    {
        // Rejecting null here keeps the non-null state that the field initializer sets up.
        if (join == null) throw new IllegalArgumentException("Cannot set join to null");
        this.join = join;
    }

    public SplitDefinition getSplit()
    {
        return split;
    }

    public void setSplit(SplitDefinition split)
    {
        if (split == null) throw new IllegalArgumentException("Cannot set split to null");
        this.split = split;
    }

    public ActivityInterfaceLocation[] getInputs()
    {
        // Copies into a new array of exact size, so changes to the returned array do not reach the
        // stored list; two stored inputs yield a two-element array, in stored order.
        return inputs != null ? inputs.toArray(new ActivityInterfaceLocation[inputs.size()]) : new ActivityInterfaceLocation[0];
    }

    public void setInputs(ActivityInterfaceLocation[] inputs)
    {
        // Replaces the list instead of clearing it; null and an empty array both leave the
        // activity with no inputs, and element order is kept.
        this.inputs = new ArrayList<>();
        if (inputs != null)
        {
            Collections.addAll(this.inputs, inputs);
        }
    }

    public ActivityInterfaceLocation[] getOutputs()
    {
        return outputs != null ? outputs.toArray(new ActivityInterfaceLocation[outputs.size()]) : new ActivityInterfaceLocation[0];
    }

    public void setOutputs(ActivityInterfaceLocation[] outputs)
    {
        this.outputs = new ArrayList<>();
        if (outputs != null)
        {
            Collections.addAll(this.outputs, outputs);
        }
    }

    public TemplateConfig templateConfig()
    {
        // Builds a new wrapper around this instance on every call.
        return new TemplateConfigImpl(this);
    }

    @Override
    public boolean equals(Object o)
    {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        ProcessFlowActivityDefinition that = (ProcessFlowActivityDefinition) o;
        // The location lists compare element by element in order, so the same inputs in a
        // different order make two activities unequal.
        return Objects.equals(id, that.id) &&
               Objects.equals(activityId, that.activityId) &&
               Objects.equals(activityName, that.activityName) &&
               Objects.equals(type, that.type) &&
               Objects.equals(split, that.split) &&
               Objects.equals(join, that.join) &&
               Objects.equals(label, that.label) &&
               Objects.equals(settings, that.settings) &&
               Objects.equals(inputs, that.inputs) &&
               Objects.equals(outputs, that.outputs);
    }

    @Override
    public int hashCode()
    {
        return Objects.hash(id, activityId, activityName, type, split, join, label, settings, inputs, outputs);
    }

    @Override
    public String toString()
    {
        // The leading newline puts each activity on its own line when a list of them is printed,
        // as in ProcessFlowVersionDefinition.toString.
        return "\n  ProcessFlowActivityDefinition{" +
               "id='" + id + '\'' +
               ", activityId='" + activityId + '\'' +
               ", activityName='" + activityName + '\'' +
               ", type='" + type + '\'' +
               ", split=" + split +
               ", join=" + join +
               ", label='" + label + '\'' +
               ", settings='" + settings + '\'' +
               ", inputs=" + inputs +
               ", outputs=" + outputs +
               '}';
    }
}
