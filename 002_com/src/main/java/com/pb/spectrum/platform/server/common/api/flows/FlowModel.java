/*
 * The shared base of a stored flow version: its id, flow type, version name and comment, and who
 * created it and when. Values come either through the full constructor or one by one through
 * setters after the no-argument one. Equality and hash code cover all six fields.
 */
package com.pb.spectrum.platform.server.common.api.flows;

import java.util.Date;
import java.util.Objects;

public abstract class FlowModel {
    private String id;
    private String flowType;
    private String versionName;
    private String versionComment;
    private String createdBy;
    /**
     * The Date is stored as given, so if the caller later changes that object, this model and its
     * hash change with it.
     */
    private Date createdDate;

    public FlowModel() {
    }

    public FlowModel(String id, String flowType, String versionName, String versionComment, String createdBy, Date createdDate) {
        this.id = id;
        this.flowType = flowType;
        this.versionName = versionName;
        this.versionComment = versionComment;
        this.createdBy = createdBy;
        this.createdDate = createdDate;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getFlowType() {
        return flowType;
    }

    public void setFlowType(String flowType) {
        this.flowType = flowType;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public String getVersionComment() {
        return versionComment;
    }

    public void setVersionComment(String versionComment) {
        this.versionComment = versionComment;
    }

    public String getCreatedBy() {
        return createdBy;
    }

    public void setCreatedBy(String createdBy) {
        this.createdBy = createdBy;
    }

    public Date getCreatedDate() {
        return createdDate;
    }

    public void setCreatedDate(Date createdDate) {
        this.createdDate = createdDate;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Comparing getClass rather than using instanceof keeps instances of two different
        // subclasses unequal even with equal fields, so equals stays symmetric.
        if (o == null || getClass() != o.getClass()) return false;
        FlowModel that = (FlowModel) o;
        return Objects.equals(id, that.id) &&
                Objects.equals(flowType, that.flowType) &&
                Objects.equals(versionName, that.versionName) &&
                Objects.equals(versionComment, that.versionComment) &&
                Objects.equals(createdBy, that.createdBy) &&
                Objects.equals(createdDate, that.createdDate);
    }

    @Override
    public int hashCode() {
        // Built from the same six fields as equals, so equal models hash alike; changing a field
        // while the model sits in a hash set or map key leaves it unfindable there.
        return Objects.hash(id, flowType, versionName, versionComment, createdBy, createdDate);
    }
}
