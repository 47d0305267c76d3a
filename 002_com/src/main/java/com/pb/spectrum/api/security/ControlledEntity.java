package com.pb.spectrum.api.security;

import java.io.Serializable;

/**
 * An object whose access is controlled by ACLs: its type, id and parent.
 */
public class ControlledEntity implements Serializable {

    private String type;
    private String id;
    private String parentId;

    public ControlledEntity() {
    }

    public ControlledEntity(String type, String id, String parentId) {
        this.type = type;
        this.id = id;
        this.parentId = parentId;
    }

    public String getType() {
        return type;
    }

    public String getId() {
        return id;
    }

    public String getParentId() {
        return parentId;
    }
}
