package com.pb.spectrum.platform.server.common.api.flows;

import java.util.Date;

public abstract class FlowModel {
    private String id;
    private String flowType;
    private String versionName;
    private String versionComment;
    private String createdBy;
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
}
