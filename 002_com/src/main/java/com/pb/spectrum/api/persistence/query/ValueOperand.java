/*
 * Operand holding a literal value; toString uses String.valueOf, so a null value prints as null.
 */
package com.pb.spectrum.api.persistence.query;

public class ValueOperand extends Operand {

    private Object value;

    public ValueOperand(Object value) {
        this.value = value;
    }

    public Object getValue() {
        return value;
    }

    @Override
    public String toString() {
        return String.valueOf(value);
    }
}
