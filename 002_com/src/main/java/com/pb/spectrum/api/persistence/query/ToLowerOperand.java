package com.pb.spectrum.api.persistence.query;

/**
 * Operand that converts the wrapped operand to lower case.
 */
public class ToLowerOperand extends Operand {

    private Operand operand;

    /**
     * Leaves the operand null until setOperand is called.
     */
    public ToLowerOperand() { }

    /**
     * Package-private. Outside code builds one through OperandBuilder.toLower.
     */
    ToLowerOperand(Operand operand) {
        this.operand = operand;
    }

    public Operand getOperand() {
        return operand;
    }

    public void setOperand(Operand operand) {
        this.operand = operand;
    }
}
