package com.pb.spectrum.platform.server.config.api.dataflow;

import java.util.List;

public class SchemaFieldTypeDefinition extends FieldTypeDefinition {
    private List<FieldDefinition> fields;

    public SchemaFieldTypeDefinition() {
    }

    public SchemaFieldTypeDefinition(String id, String name, List<FieldDefinition> fields) {
        super(id, name);
        this.fields = fields;
    }

    public List<FieldDefinition> getFields() {
        return fields;
    }

    public void setFields(List<FieldDefinition> fields) {
        this.fields = fields;
    }
}
