package com.pb.spectrum.platform.server.config.api.dataflow;

import java.io.Serializable;

public abstract class FieldTypeDefinition implements Serializable {
    private String id;
    private String name;

    public FieldTypeDefinition() {
    }

    public FieldTypeDefinition(String id, String name) {
        this.id = id;
        this.name = name;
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
}
