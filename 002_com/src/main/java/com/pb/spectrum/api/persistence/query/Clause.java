/*
 * Models a filter condition as a tree of clause objects. Leaf clauses test a left operand against
 * values, a right operand or existence. CompositeClause joins child clauses with AND or OR, and
 * NestedClause wraps a child clause under an operand. getBindMarkerCount lets the root report how
 * many values equal Filterable.BIND_MARKER across the whole tree: leaves count their own values,
 * and clauses holding other clauses add up their children. Most constructors are package-private,
 * so most clauses are created from within this package; NotContainsClause and ValueClause are the
 * public exceptions.
 */
package com.pb.spectrum.api.persistence.query;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Clause.
 */
public abstract class Clause implements Serializable {
    /**
     * Each leaf counts only its own values that equal Filterable.BIND_MARKER. Composite and nested
     * clauses add up the counts of the clauses they hold, so calling this on the root gives the
     * total for the whole tree.
     */
    public abstract int getBindMarkerCount();

    /**
     * BetweenClause.
     */
    public static class BetweenClause extends Clause {
        protected Operand leftSide;
        /**
         * The two bounds are plain objects rather than operands, so each can itself be the bind
         * marker.
         */
        protected Object fromValue;
        protected Object toValue;

        BetweenClause(Operand leftSide, Object fromValue, Object toValue) {
            this.leftSide = leftSide;
            this.fromValue = fromValue;
            this.toValue = toValue;
        }

        public Operand getLeftSide() {
            return leftSide;
        }

        public Object getFromValue() {
            return fromValue;
        }

        public Object getToValue() {
            return toValue;
        }

        @Override
        public int getBindMarkerCount() {
            // Each bound is checked on its own. For example, marker-and-10 gives 1 and
            // marker-and-marker gives 2. By the equals contract, a null bound never counts.
            int count = 0;
            if (Filterable.BIND_MARKER.equals(fromValue)) {
                ++count;
            }
            if (Filterable.BIND_MARKER.equals(toValue)) {
                ++count;
            }
            return count;
        }

        @Override
        public String toString() {
            // Both bounds are printed with their own toString, so a marker bound appears as the
            // marker value itself.
            return getLeftSide() + " between " + fromValue + " and " + toValue;
        }
    }

    /**
     * NotBetweenClause.
     */
    public static class NotBetweenClause extends BetweenClause {
        /**
         * Reuses the fields and marker counting of BetweenClause; only toString differs, so code
         * that must tell the two apart has to check the class.
         */
        NotBetweenClause(Operand leftSide, Object fromValue, Object toValue) {
            super(leftSide, fromValue, toValue);
        }

        @Override
        public String toString() {
            return getLeftSide() + " not between " + fromValue + " and " + toValue;
        }
    }

    /**
     * NestedClause.
     */
    public static class NestedClause extends FieldClause {

        /**
         * The negation is kept as a flag alongside op: ContainsClause passes false with
         * "CONTAINS", and NotContainsClause passes true with "NOT CONTAINS".
         */
        private boolean not;
        private String op;
        private Clause clause;

        NestedClause(Operand operand, boolean not, String op, Clause clause) {
            super(operand);
            this.not = not;
            this.op = op;
            this.clause = clause;
        }

        @Override
        public int getBindMarkerCount() {
            // Only the inner clause is counted; the left operand never adds to the total.
            return clause.getBindMarkerCount();
        }

        public boolean isNot() {
            return not;
        }

        public String getOp() {
            return op;
        }

        public Clause getClause() {
            return clause;
        }

        @Override
        public String toString() {
            // The not flag is not printed here; for the two subclasses it already shows through
            // the op text.
            return "NestedClause{"
                + "operand='" + getLeftOperand() + '\''
                + ", op='" + op + '\''
                + ", clause=" + clause
                + '}';
        }
    }

    /**
     * ContainsClause.
     */
    public static class ContainsClause extends NestedClause {
        /**
         * NotContainsClause builds its own operator from this constant, so both stay in step.
         */
        static final String OPERATOR = "CONTAINS";

        ContainsClause(Operand operand, Clause clause) {
            super(operand, false, OPERATOR, clause);
        }
    }

    /**
     * NotContainsClause.
     */
    public static class NotContainsClause extends NestedClause {
        static final String OPERATOR = "NOT " + ContainsClause.OPERATOR;

        /**
         * Public, unlike ContainsClause's constructor, so the negated form can be built from
         * outside the package.
         */
        public NotContainsClause(Operand leftSide, Clause clause) {
            super(leftSide, true, OPERATOR, clause);
        }
    }

    /**
     * OperandClause.
     */
    public static class OperandClause extends FieldClause {

        /**
         * Free operator text supplied by the subclass; it is used as-is when the clause is
         * printed.
         */
        private String op;
        private Operand rightOperand;

        OperandClause(Operand leftSide, String op, Operand rightOperand) {
            super(leftSide);
            this.op = op;
            this.rightOperand = rightOperand;
        }

        public String getOp() {
            return op;
        }

        public Operand getRightOperand() {
            return rightOperand;
        }

        @Override
        public int getBindMarkerCount() {
            // Returns 1 only when the right operand is a ValueOperand whose value equals the
            // marker. Right operands of any other type count 0, and their contents are not
            // inspected.
            return rightOperand instanceof ValueOperand
                    && Filterable.BIND_MARKER.equals(((ValueOperand) rightOperand).getValue()) ? 1 : 0;
        }

        @Override
        public String toString() {
            // Prints as left, op and right joined by single spaces, for example a field, then
            // LIKE, then a value.
            return getLeftOperand() + " " + op + " " + rightOperand;
        }
    }

    /**
     * LikeClause.
     */
    public static class LikeClause extends OperandClause {
        /**
         * StartsWithClause and NotLikeClause share OperandClause's counting and printing and
         * differ only in this operator text.
         */
        static final String OPERATOR = "LIKE";

        LikeClause(Operand leftSide, Operand rightSide) {
            super(leftSide, OPERATOR, rightSide);
        }
    }

    /**
     * StartsWithClause.
     */
    public static class StartsWithClause extends OperandClause {
        static final String OPERATOR = "STARTS WITH";

        StartsWithClause(Operand leftSide, Operand rightSide) {
            super(leftSide, OPERATOR, rightSide);
        }
    }

    /**
     * NotLikeClause.
     */
    public static class NotLikeClause extends OperandClause {
        /**
         * Evaluates to "NOT LIKE".
         */
        static final String OPERATOR = "NOT " + LikeClause.OPERATOR;

        NotLikeClause(Operand leftSide, Operand rightSide) {
            super(leftSide, OPERATOR, rightSide);
        }
    }

    /**
     * InClause.
     */
    public static class InClause extends OperandClause {

        /**
         * The operator text is written inline here, with no constant, as it is in NotInClause.
         */
        InClause(Operand leftSide, Operand rightSide) {
            super(leftSide, "IN", rightSide);
        }
    }

    /**
     * NotInClause.
     */
    public static class NotInClause extends OperandClause {

        NotInClause(Operand leftSide, Operand rightSide) {
            super(leftSide, "NOT IN", rightSide);
        }
    }

    /**
     * RegexClause.
     */
    public static class RegexClause extends OperandClause {
        /**
         * RegexClause passes this text unchanged to OperandClause, which prints it as-is.
         */
        static final String OPERATOR = "=~";

        RegexClause(Operand leftSide, Operand rightSide) {
            super(leftSide, OPERATOR, rightSide);
        }
    }

    /**
     * ExistsClause.
     */
    public static class ExistsClause extends FieldClause {

        /**
         * Negates the existence test; unlike NestedClause, there is no operator string, so this
         * flag is the only sign of negation.
         */
        private boolean not;

        ExistsClause(Operand leftOperand, boolean not) {
            super(leftOperand);
            this.not = not;
        }

        public boolean isNot() {
            return not;
        }

        @Override
        public int getBindMarkerCount() {
            // An existence test holds no values, so it never contributes a marker.
            return 0;
        }
    }

    /**
     * ValueClause.
     */
    public static class ValueClause extends Clause {

        /**
         * This is the only field here with a public setter. Replacing a marker through setValue
         * drops getBindMarkerCount from 1 to 0, and storing the marker raises it from 0 to 1.
         */
        private Object value;

        public ValueClause(Object value) {
            this.value = value;
        }

        public int getBindMarkerCount() {
            return Filterable.BIND_MARKER.equals(value) ? 1 : 0;
        }

        public Object getValue() {
            return value;
        }

        public void setValue(Object value) {
            this.value = value;
        }
    }

    /**
     * FieldClause.
     */
    abstract static class FieldClause extends Clause {

        /**
         * The shared left side for field-based clauses; it is set once in the constructor and has
         * no setter.
         */
        private Operand leftOperand;

        FieldClause(Operand leftOperand) {
            this.leftOperand = leftOperand;
        }

        public Operand getLeftOperand() {
            return leftOperand;
        }
    }


    /**
     * CompositeClause.
     */
    public abstract static class CompositeClause extends Clause {

        /**
         * getClauses returns this list itself, so changes made through it or through addClause
         * both affect the counting and toString.
         */
        private List<Clause> clauses;
        private String op;

        CompositeClause(String op, Clause... clauses) {
            this.op = op;
            this.clauses = new ArrayList<>();
            // A null varargs array produces an empty list. Null elements inside a non-null array
            // are kept as they are.
            if (clauses != null) {
                this.clauses.addAll(Arrays.asList(clauses));
            }
        }

        public void addClause(Clause clause) {
            clauses.add(clause);
        }

        public String getOp() {
            return op;
        }

        public List<Clause> getClauses() {
            return clauses;
        }

        @Override
        public int getBindMarkerCount() {
            // Recurses through nested composites. For example, AND(x = marker, OR(y = marker, z =
            // 1)) gives 1 + 1 + 0 = 2.
            int count = 0;
            for (Clause clause : clauses) {
                count += clause.getBindMarkerCount();
            }
            return count;
        }

        @Override
        public String toString() {

            StringBuilder sb = new StringBuilder();
            sb.append("(");
            if (clauses != null) {
                // The operator is written only between children. Three children a, b and c under
                // AND print as "(a AND b AND c)", one child prints as "(a)", and none prints as
                // "()".
                boolean appendOp = false;
                for (Clause clause : clauses) {
                    if (appendOp) {
                        sb.append(" ").append(op).append(" ");
                    }
                    sb.append(clause);
                    appendOp = true;
                }
            }
            sb.append(")");
            return sb.toString();
        }
    }

    /**
     * AndClause.
     */
    public static class AndClause extends CompositeClause {

        AndClause(Clause... clauses) {
            // The "AND" text is what toString writes between children.
            super("AND", clauses);
        }
    }

    /**
     * OrClause.
     */
    public static class OrClause extends CompositeClause {

        OrClause(Clause... clauses) {
            // The "OR" text is what toString writes between children.
            super("OR", clauses);
        }
    }
}
