/*
 * Version node entity, marked read-only, that adds to Version the id and type of the entity it
 * belongs to, plus whether, by whom and when the version was exposed. Each field is mapped to a
 * stored property by the name in its @Property annotation. equals and hashCode extend Version's
 * with these five fields.
 */
package com.pb.spectrum.platform.server.config.api.versioning;

import com.pb.spectrum.api.persistence.NodeEntity;
import com.pb.spectrum.api.persistence.Property;
import com.pb.spectrum.platform.server.config.api.flow.EntityType;

import java.util.Date;
import java.util.Objects;

@NodeEntity(name = "Version", readOnly = true)
public class VersionDescriptor extends Version {

    @Property(name = "entityId")
    private String entityId;

    @Property(name = "entityType")
    private EntityType entityType;

    /**
     * Defaults to false, so a descriptor whose stored property is never set reads as not exposed.
     */
    @Property(name = "exposed")
    private boolean exposed = false;

    @Property(name = "exposedBy")
    private String exposedBy;

    @Property(name = "exposedDate")
    private Date exposedDate;

    @Override
    public String getEntityId() {
        return entityId;
    }

    public void setEntityId(String entityId) {
        this.entityId = entityId;
    }

    @Override
    public EntityType getEntityType() {
        return entityType;
    }

    public void setEntityType(EntityType entityType) {
        this.entityType = entityType;
    }

    public boolean isExposed() {
        return exposed;
    }

    public void setExposed(boolean exposed) {
        this.exposed = exposed;
    }

    public String getExposedBy() {
        return exposedBy;
    }

    public void setExposedBy(String exposedBy) {
        this.exposedBy = exposedBy;
    }

    public Date getExposedDate() {
        return exposedDate;
    }

    public void setExposedDate(Date exposedDate) {
        this.exposedDate = exposedDate;
    }

    /**
     * Uses getClass rather than instanceof, so an instance of a subclass is never equal to a plain
     * VersionDescriptor. Version's own equality must hold before the five fields here are
     * compared.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        if (!super.equals(o)) return false;
        VersionDescriptor that = (VersionDescriptor) o;
        return exposed == that.exposed &&
                Objects.equals(entityId, that.entityId) &&
                entityType == that.entityType &&
                Objects.equals(exposedBy, that.exposedBy) &&
                Objects.equals(exposedDate, that.exposedDate);
    }

    @Override
    public int hashCode() {
        // Mixes Version's hash with the same five fields that equals compares, so objects that are
        // equal always produce equal hashes.
        return Objects.hash(super.hashCode(), entityId, entityType, exposed, exposedBy, exposedDate);
    }
}
