/*
 * Serializable summary of a flow: id, name, creator and creation date, last modifier and
 * modification date, and an exposed flag. Equality and hashCode use only id, name and exposed, so
 * two descriptors of the same flow with different audit fields count as equal. toString shows only
 * the id and name.
 */
package com.pb.spectrum.platform.server.config.api.flow;

import java.io.Serializable;
import java.util.Date;
import java.util.Objects;

public class FlowDescriptor implements Serializable {
    private String id;
    private String name;
    private String createdBy;
    private Date createdDate;
    private String lastModifiedBy;
    private Date lastModifiedDate;
    private boolean exposed;

    public FlowDescriptor() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCreatedBy() {
        return createdBy;
    }

    public void setCreatedBy(String createdBy) {
        this.createdBy = createdBy;
    }

    /**
     * Returns the stored Date itself; because Date is mutable, changing it changes this
     * descriptor.
     */
    public Date getCreatedDate() {
        return createdDate;
    }

    public void setCreatedDate(Date createdDate) {
        this.createdDate = createdDate;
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

    public boolean isExposed() {
        return exposed;
    }

    public void setExposed(boolean exposed) {
        this.exposed = exposed;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        FlowDescriptor that = (FlowDescriptor) o;
        // Two descriptors with id "a", name "Flow" and exposed true are equal even if one has a
        // later modification date. Flipping exposed on either one makes them unequal.
        return exposed == that.exposed &&
                Objects.equals(id, that.id) &&
                Objects.equals(name, that.name);
    }

    @Override
    public int hashCode() {
        return Objects.hash(id, name, exposed);
    }

    @Override
    public String toString() {
        return "id=" + id + ", name=" + name;
    }
}
