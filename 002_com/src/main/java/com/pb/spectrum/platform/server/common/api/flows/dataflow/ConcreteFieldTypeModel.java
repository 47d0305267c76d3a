/*
 * Concrete field type model, whose no-argument constructor creates one with a null id and a null
 * name.
 */
package com.pb.spectrum.platform.server.common.api.flows.dataflow;

public class ConcreteFieldTypeModel extends FieldTypeModel
{
    public ConcreteFieldTypeModel()
    {
        this(null, null);
    }

    public ConcreteFieldTypeModel(String id, String name)
    {
        super(id, name);
    }
}
