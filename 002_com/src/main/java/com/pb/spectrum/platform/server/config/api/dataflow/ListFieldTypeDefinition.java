package com.pb.spectrum.platform.server.config.api.dataflow;

public class ListFieldTypeDefinition extends FieldTypeDefinition {
    private FieldTypeDefinition type;

    public ListFieldTypeDefinition() {
    }

    public ListFieldTypeDefinition(String id, FieldTypeDefinition type) {
        super(id, null);
        this.type = type;
    }

    public FieldTypeDefinition getType() {
        return type;
    }

    public void setType(FieldTypeDefinition type) {
        this.type = type;
    }
}
