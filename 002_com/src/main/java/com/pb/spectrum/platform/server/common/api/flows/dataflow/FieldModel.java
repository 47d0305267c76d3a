/*
 * A field of a dataflow interface: id, name, type and whether it is required. Values come only
 * through the full constructor; the no-argument one leaves them null and required false.
 */
package com.pb.spectrum.platform.server.common.api.flows.dataflow;

public class FieldModel {
    private String id;
    private String name;
    private FieldTypeModel type;
    private boolean required;

    public FieldModel() {
    }

    public FieldModel(String id, String name, FieldTypeModel type, boolean required) {
        this.id = id;
        this.name = name;
        this.type = type;
        this.required = required;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public FieldTypeModel getType() {
        return type;
    }

    public boolean isRequired() {
        return required;
    }
}
