/*
 * Mutable named list of fields. The list starts empty, the getter returns it live, and the setter
 * replaces it, possibly with null.
 */
package com.pb.spectrum.platform.server.common.api.flows.dataflow;

import java.util.ArrayList;
import java.util.List;

public class SchemaModel {
    private String name;
    private List<FieldModel> fields = new ArrayList<>();

    public SchemaModel() {
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<FieldModel> getFields() {
        return fields;
    }

    public void setFields(List<FieldModel> fields) {
        this.fields = fields;
    }
}
