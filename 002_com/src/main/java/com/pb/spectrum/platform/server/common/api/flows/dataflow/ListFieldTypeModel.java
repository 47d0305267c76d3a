/*
 * Field type for a list, with its element type held in type; the no-arg form leaves id, name and
 * type null.
 */
package com.pb.spectrum.platform.server.common.api.flows.dataflow;

public class ListFieldTypeModel extends FieldTypeModel {
    private FieldTypeModel type;

    public ListFieldTypeModel() {
        super(null, null);
    }

    public ListFieldTypeModel(String id, String name, FieldTypeModel type) {
        super(id, name);
        this.type = type;
    }

    public FieldTypeModel getType() {
        return type;
    }
}
