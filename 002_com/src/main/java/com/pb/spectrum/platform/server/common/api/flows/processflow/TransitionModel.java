/*
 * Mutable data holder for one transition in a process flow: its identifiers, type, label,
 * condition text, and the activities it leads from and to. Equality, hashing and the string form
 * all cover the same seven fields. Because the two ActivityModel references take part, comparing
 * two transitions also depends on ActivityModel's own equals and hashCode. Changing any field
 * while an instance sits in a hash-based collection changes its hash, so the collection will no
 * longer find it.
 */
package com.pb.spectrum.platform.server.common.api.flows.processflow;

import java.util.Objects;

public class TransitionModel  {

    private String id;

    private String transitionId;

    private String transitionType;

    private String label;

    private String condition;

    private ActivityModel fromActivity;

    private ActivityModel toActivity;

    /**
     * Leaves every field null; the setters or a deserializer fill them in afterwards.
     */
    public  TransitionModel() {}


    /**
     * Stores the given references as they are, with no null checks or copying.
     */
    public TransitionModel(String id, String transitionId, String transitionType, String label, String condition, ActivityModel fromActivity, ActivityModel toActivity) {
        this.id = id;
        this.transitionId = transitionId;
        this.transitionType = transitionType;
        this.label = label;
        this.condition = condition;
        this.fromActivity = fromActivity;
        this.toActivity = toActivity;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTransitionId() {
        return transitionId;
    }

    public void setTransitionId(String transitionId) {
        this.transitionId = transitionId;
    }

    public String getTransitionType() {
        return transitionType;
    }

    public void setTransitionType(String transitionType) {
        this.transitionType = transitionType;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getCondition() {
        return condition;
    }

    public void setCondition(String condition) {
        this.condition = condition;
    }

    public ActivityModel getFromActivity() {
        return fromActivity;
    }

    public void setFromActivity(ActivityModel fromActivity) {
        this.fromActivity = fromActivity;
    }

    public ActivityModel getToActivity() {
        return toActivity;
    }

    public void setToActivity(ActivityModel toActivity) {
        this.toActivity = toActivity;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Comparing exact classes rather than using instanceof means an instance of a subclass is
        // never equal to a plain TransitionModel, which keeps equals symmetric.
        if (o == null || getClass() != o.getClass()) return false;
        TransitionModel that = (TransitionModel) o;
        // Objects.equals treats two null fields as equal, so two freshly built empty transitions
        // compare equal.
        return Objects.equals(id, that.id) &&
                Objects.equals(transitionId, that.transitionId) &&
                Objects.equals(transitionType, that.transitionType) &&
                Objects.equals(label, that.label) &&
                Objects.equals(condition, that.condition) &&
                Objects.equals(fromActivity, that.fromActivity) &&
                Objects.equals(toActivity, that.toActivity);
    }

    @Override
    public int hashCode() {
        // Hashes exactly the fields that equals compares, so equal transitions always produce
        // equal hash codes.
        return Objects.hash(id, transitionId, transitionType, label, condition, fromActivity, toActivity);
    }

    @Override
    public String toString() {
        // The activities are printed through their own toString, and null fields appear as the
        // text null.
        return "TransitionModel{" +
                "id='" + id + '\'' +
                ", transitionId='" + transitionId + '\'' +
                ", transitionType='" + transitionType + '\'' +
                ", label='" + label + '\'' +
                ", condition='" + condition + '\'' +
                ", fromActivity=" + fromActivity +
                ", toActivity=" + toActivity +
                '}';
    }
}
