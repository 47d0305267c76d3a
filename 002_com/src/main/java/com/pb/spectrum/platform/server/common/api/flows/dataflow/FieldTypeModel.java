/*
 * The abstract base of a field's type, with an id and name set once through subclasses'
 * constructors.
 */
package com.pb.spectrum.platform.server.common.api.flows.dataflow;

public abstract class FieldTypeModel {
    private String id;
    private String name;

    public FieldTypeModel(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
