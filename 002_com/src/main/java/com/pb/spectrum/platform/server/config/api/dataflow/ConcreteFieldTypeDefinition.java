/*
 * Instantiable field type that adds nothing to the id and name its base stores and compares.
 */
package com.pb.spectrum.platform.server.config.api.dataflow;

public class ConcreteFieldTypeDefinition extends FieldTypeDefinition {
    public ConcreteFieldTypeDefinition() {
    }

    public ConcreteFieldTypeDefinition(String id, String name) {
        super(id, name);
    }
}
