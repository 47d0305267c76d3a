package com.pb.spectrum.platform.server.config.api.metadata.entity;

import java.io.Serializable;

/**
 * Serializable holder that pairs an entity's id and display label, each kept as any Serializable
 * value, with the name of its entity type. A no-argument constructor and setters let it be built
 * empty and filled in afterwards.
 */
public final class EntityValue implements Serializable {

    private Serializable entityId;
    private Serializable entityLabel;
    private String entityType;

    public EntityValue(){}
    
    public EntityValue(Serializable entityId, Serializable entityLabel, String entityType){
        this.entityId = entityId;
        this.entityLabel = entityLabel;
        this.entityType = entityType;
    }

    public Serializable getEntityId() {
        return entityId;
    }

    public void setEntityId(String entityId) {
        this.entityId = entityId;
    }

    public Serializable getEntityLabel() {
        return entityLabel;
    }

    public void setEntityLabel(Serializable entityLabel) {
        this.entityLabel = entityLabel;
    }

    public String getEntityType() {
        return entityType;
    }

    public void setEntityType(String entityType) {
        this.entityType = entityType;
    }

    @Override
    public String toString() {
        // Renders the three fields in a single-quoted form for logging.
        return "EntityType{ entityId='" + entityId
                + "' entityLabel='" + entityLabel
                + "' entityType='" + entityType + "'}";
    }
}
