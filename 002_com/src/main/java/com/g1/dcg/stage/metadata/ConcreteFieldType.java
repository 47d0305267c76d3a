/*
 * A field type identified by its name alone.
 */
package com.g1.dcg.stage.metadata;

import javax.xml.bind.annotation.XmlType;

/**
 * A field type given by its name only ("string", "integer", ...).
 */
@XmlType(name = "ConcreteFieldType")
public class ConcreteFieldType extends FieldType {

    public ConcreteFieldType() {
        super();
    }

    public ConcreteFieldType(final String name) {
        super(name);
    }

    /**
     * Equivalent only to an object of exactly this class with the same name, so a plain FieldType
     * named "string" does not match.
     */
    @Override
    public boolean checkEquivalent(final FieldType fieldType) {
        return super.checkEquivalent(fieldType) && (this.getClass() == fieldType.getClass());
    }
}
