/*
 * Static factories, each passing its arguments to one operand constructor, so callers can nest
 * expressions such as toLower(trim(field(name))). The arithmetic helpers hand their varargs array
 * to Operator with the matching type.
 */
package com.pb.spectrum.api.persistence.query;

/**
 * OperandBuilder.
 */
public class OperandBuilder {

    public static Operand field(String name) {
        return new FieldOperand(name);
    }

    public static Operand value(Object value) {
        return new ValueOperand(value);
    }

    public static Operand trim(Operand operand) {
        return new TrimOperand(operand);
    }

    public static Operand toLower(Operand operand) {
        return new ToLowerOperand(operand);
    }

    public static Operand add(Operand... operands) {
        return new Operator(Operator.Type.ADD, operands);
    }

    public static Operand subtract(Operand... operands) {
        return new Operator(Operator.Type.SUBTRACT, operands);
    }

    public static Operand multiply(Operand... operands) {
        return new Operator(Operator.Type.MULTIPLY, operands);
    }

    public static Operand divide(Operand... operands) {
        return new Operator(Operator.Type.DIVIDE, operands);
    }
}
