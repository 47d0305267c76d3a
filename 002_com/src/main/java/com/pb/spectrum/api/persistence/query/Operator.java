/*
 * Combines operands with one arithmetic type and prints them infix in parentheses.
 */
package com.pb.spectrum.api.persistence.query;

import java.util.Arrays;
import java.util.List;

/**
 * An arithmetic operation on operands.
 */
public class Operator extends Operand {

    public enum Type {
        ADD("+"), SUBTRACT("-"), MULTIPLY("*"), DIVIDE("/");

        private final String symbol;

        Type(String symbol) {
            this.symbol = symbol;
        }

        public String getSymbol() {
            return symbol;
        }
    }

    private Type type;
    private List<Operand> operands;

    Operator(Type type, Operand... operands) {
        this.type = type;
        // Arrays.asList gives a fixed-size list backed by the argument array, so getOperands
        // callers cannot add or remove operands.
        this.operands = Arrays.asList(operands);
    }

    public Type getType() {
        return type;
    }

    public List<Operand> getOperands() {
        return operands;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("(");
        // The symbol goes only between operands, e.g. ADD over a and 2 prints (a + 2); with no
        // operands it prints ().
        for (int i = 0; i < operands.size(); i++) {
            if (i > 0) {
                sb.append(" ").append(type.getSymbol()).append(" ");
            }
            sb.append(operands.get(i));
        }
        return sb.append(")").toString();
    }
}
