/*
 * Wraps one operand in a trim function, printed around the inner operand's text, e.g. trim(name).
 */
package com.pb.spectrum.api.persistence.query;

public class TrimOperand extends Operand {

    private Operand operand;

    TrimOperand(Operand operand) {
        this.operand = operand;
    }

    public Operand getOperand() {
        return operand;
    }

    @Override
    public String toString() {
        return "trim(" + operand + ")";
    }
}
