/*
 * Abstract persisted base for saved versions, holding an id plus a name, comment, author and
 * creation date, each mapped to a persistence property. Subclasses supply the versioned entity's
 * id and type. Equality and hashing cover only the five stored fields, never the abstract entity
 * id or type, so two versions of different entities with identical stored fields would still match
 * if they share a class.
 */
package com.pb.spectrum.platform.server.config.api.versioning;

import com.pb.spectrum.api.persistence.Id;
import com.pb.spectrum.api.persistence.Property;
import com.pb.spectrum.platform.server.config.api.flow.EntityType;

import java.io.Serializable;
import java.util.Date;
import java.util.Objects;

/**
 * A saved version of a flow: who made it, when, and under which name and comment.
 */
public abstract class Version implements Serializable {

    /**
     * autoGenerate leaves assigning the id to the persistence layer, and a new instance holds null
     * until something sets it.
     */
    @Id(autoGenerate = true)
    @Property(name = "id")
    private String id;

    @Property(name = "versionName")
    private String versionName;

    @Property(name = "versionComment")
    private String versionComment;

    @Property(name = "createdBy")
    private String createdBy;

    @Property(name = "createdDate")
    private Date createdDate;

    /**
     * @return the id of the versioned entity
     */
    public abstract String getEntityId();

    /**
     * Pairs with getEntityId so each subclass reports which kind of flow entity it versions.
     */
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
        // Compares exact classes rather than using instanceof, so versions of different subclasses
        // never compare equal even when every field matches.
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
        // Uses the same five fields as equals, so equal versions share a hash code. Changing any
        // of them after the version is put in a hash-based collection moves it to another bucket.
        return Objects.hash(id, versionName, versionComment, createdBy, createdDate);
    }
}
