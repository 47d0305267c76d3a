/*
 * Plain data holder for one activity in a process flow: identifiers, name, type, label and a
 * settings string, a split and a join model, and lists of input and output interface locations.
 * The no-arg constructor gives non-null defaults for the split, the join and both lists. The full
 * constructor and the setters store whatever they are given. Equality, hashing and the text form
 * all use the same ten fields.
 */
package com.pb.spectrum.platform.server.common.api.flows.processflow;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class ActivityModel {
    private String id;
    /**
     * Kept apart from id because ActivityModelMixin uses activityId as the Jackson object id, so
     * it must be unique among activities serialized in one graph.
     */
    private String activityId;
    private String activityName;
    private String type;
    /**
     * Split and join start as fresh default instances, so a default-built activity never returns
     * null from getSplit or getJoin unless a setter or the full constructor supplies null.
     */
    private SplitModel split = new SplitModel();
    private JoinModel join = new JoinModel();
    private String label;
    private String settings;
    /**
     * Both location lists start empty; the full constructor and the setters replace them with the
     * caller's reference rather than copying it.
     */
    private List<ActivityInterfaceLocationModel> inputs = new ArrayList<>();
    private List<ActivityInterfaceLocationModel> outputs = new ArrayList<>();

    public ActivityModel() {
    }

    /**
     * Applies no defaults: passing null for split, join or either list leaves that field null, and
     * the lists passed in stay shared with the caller.
     */
    public ActivityModel(String id, String activityId, String activityName, String type, SplitModel split, JoinModel join, String label, String settings, List<ActivityInterfaceLocationModel> inputs, List<ActivityInterfaceLocationModel> outputs) {
        this.id = id;
        this.activityId = activityId;
        this.activityName = activityName;
        this.type = type;
        this.split = split;
        this.join = join;
        this.label = label;
        this.settings = settings;
        this.inputs = inputs;
        this.outputs = outputs;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getActivityId() {
        return activityId;
    }

    public void setActivityId(String activityId) {
        this.activityId = activityId;
    }

    public String getActivityName() {
        return activityName;
    }

    public void setActivityName(String activityName) {
        this.activityName = activityName;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public SplitModel getSplit() {
        return split;
    }

    public void setSplit(SplitModel split) {
        this.split = split;
    }

    public JoinModel getJoin() {
        return join;
    }

    public void setJoin(JoinModel join) {
        this.join = join;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getSettings() {
        return settings;
    }

    public void setSettings(String settings) {
        this.settings = settings;
    }

    public List<ActivityInterfaceLocationModel> getInputs() {
        return inputs;
    }

    public void setInputs(List<ActivityInterfaceLocationModel> inputs) {
        this.inputs = inputs;
    }

    public List<ActivityInterfaceLocationModel> getOutputs() {
        return outputs;
    }

    public void setOutputs(List<ActivityInterfaceLocationModel> outputs) {
        this.outputs = outputs;
    }

    /* (non-Javadoc)
     * @see java.lang.Object#equals(java.lang.Object)
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        ActivityModel that = (ActivityModel) o;
        // Equal only to an instance of exactly this class with all ten fields equal; the lists
        // compare element by element in order.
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

    /* (non-Javadoc)
     * @see java.lang.Object#hashCode()
     */
    @Override
    public int hashCode() {
        // Hashes the same ten fields that equals compares, keeping the two consistent; mutating a
        // list or the split or join after hashing changes the result.
        return Objects.hash(id, activityId, activityName, type, split, join, label, settings, inputs, outputs);
    }

    /* (non-Javadoc)
     * @see java.lang.Object#toString()
     */
    @Override
    public String toString() {
        // Quotes each string field, so a null label prints as label='null' and cannot be told
        // apart from the text null.
        return "ActivityModel{" +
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
