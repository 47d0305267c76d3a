/*
 * Field type made of a list of nested fields. The list reference is kept as given, and the no-arg
 * form leaves id, name and fields null.
 */
package com.pb.spectrum.platform.server.common.api.flows.dataflow;

import java.util.List;

public class SchemaFieldTypeModel extends FieldTypeModel {
    private List<FieldModel> fields;

    public SchemaFieldTypeModel() {
        super(null, null);
    }

    public SchemaFieldTypeModel(String id, String name, List<FieldModel> fields) {
        super(id, name);
        this.fields = fields;
    }

    public List<FieldModel> getFields() {
        return fields;
    }
}
