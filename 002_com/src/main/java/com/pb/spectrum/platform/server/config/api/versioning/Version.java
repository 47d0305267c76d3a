package com.pb.spectrum.platform.server.config.api.versioning;

import com.pb.spectrum.api.persistence.Id;
import com.pb.spectrum.api.persistence.Property;
import com.pb.spectrum.api.persistence.index.Field;
import com.pb.spectrum.platform.server.config.api.flow.EntityType;

import java.io.Serializable;
import java.util.Date;
import java.util.Objects;

/**
 * A persisted version of a versioned entity (a dataflow or a process flow).
 */
public abstract class Version implements Serializable {
    @Id(autoGenerate = true)
    @Property(name = "id")
    @Field(type = "keyword")
    private String id;
    @Property(name = "versionName")
    @Field(type = "keyword")
    private String versionName;
    @Property(name = "versionComment")
    private String versionComment;
    @Property(name = "createdBy")
    @Field(type = "keyword")
    private String createdBy;
    @Property(name = "createdDate")
    @Field
    private Date createdDate;

    /**
     * The id of the entity this is a version of.
     */
    public abstract String getEntityId();

    public abstract EntityType getEntityType();

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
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
        if (o == null || getClass() != o.getClass()) return false;
        Version that = (Version) o;
        return Objects.equals(id, that.id) &&
                Objects.equals(versionName, that.versionName) &&
                Objects.equals(versionComment, that.versionComment) &&
                Objects.equals(createdBy, that.createdBy) &&
                Objects.equals(createdDate, that.createdDate);
    }

    @Override
    public int hashCode() {
        return Objects.hash(id, versionName, versionComment, createdBy, createdDate);
    }
}
