/*
 * Operand naming a field, printed by toString as the bare name, e.g. age.
 */
package com.pb.spectrum.api.persistence.query;

public class FieldOperand extends Operand {

    private String name;

    public FieldOperand(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return name;
    }
}
