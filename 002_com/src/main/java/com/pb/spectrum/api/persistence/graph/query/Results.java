/*
 * Static factory methods build the result items of a graph query. An item can be a whole aliased
 * element, its id, its labels, one named field, a list of aliases gathered by collect, or an
 * aggregate calculation over an operand. Each item implements Result and may carry an output name
 * set through as(String), which stores the name on the same object and returns it, so
 * alias("a").as("x") yields one changed AliasResult. Items are mutable holders whose equals and
 * hashCode cover their stored fields, so an item should not be changed after it is placed in a
 * hash-based collection.
 */
package com.pb.spectrum.api.persistence.graph.query;

import java.util.Arrays;
import java.util.List;
import java.util.Objects;

/**
 * Values to be returned from a graph query
 */
public class Results {
    /**
     * Kinds of aggregate an AggregateResult can request; the MIN, MAX, AVG and SUM factories
     * accept only field operands, while DISTINCT and COUNT take any Operand.
     */
    public enum CalculationType {
        MIN,
        MAX,
        AVG,
        SUM,
        DISTINCT,
        COUNT
    }

    public static AliasResult alias(String alias) {
        return new AliasResult(alias);
    }

    /**
     * The varargs array becomes the list of the new CollectResult, so the given order is kept and
     * a call with no arguments yields an empty list.
     */
    public static CollectResult collect(AliasResult...results) {
        return new CollectResult(results);
    }

    public static Result id(String alias) {
        return new IdResult(alias);
    }

    public static Result labels(String alias) {
        return new LabelResult(alias);
    }

    /**
     * Declared as Result, but the object is a FieldResult, which is a subclass of AliasResult.
     */
    public static Result field(String alias, String fieldName) {
        return new FieldResult(alias, fieldName);
    }

    public static Result min(Operands.FieldOperand field) {
        return new AggregateResult(CalculationType.MIN, field);
    }

    public static Result max(Operands.FieldOperand field) {
        return new AggregateResult(CalculationType.MAX, field);
    }


    public static Result avg(Operands.FieldOperand field) {
        return new AggregateResult(CalculationType.AVG, field);
    }

    public static Result sum(Operands.FieldOperand field) {
        return new AggregateResult(CalculationType.SUM, field);
    }

    public static Result distinct(Operand operand) {
        return new AggregateResult(CalculationType.DISTINCT, operand);
    }

    /**
     * Counting with no operand stores a null operand; equals and hashCode go through Objects, so
     * two count() results with the same output name compare equal.
     */
    public static Result count() {
        return new AggregateResult(CalculationType.COUNT, null);
    }

    public static Result count(Operand operand) {
        return new AggregateResult(CalculationType.COUNT, operand);
    }

    /**
     * Holds an aggregate kind, its operand (null for the no-argument count) and an optional output
     * name.
     */
    public static class AggregateResult implements Result
    {
        private CalculationType calculationType;
        private Operand operand;
        private String as;

        AggregateResult(CalculationType calculationType, Operand operand)
        {
            this.calculationType = calculationType;
            this.operand = operand;
        }

        /**
         * Changes this instance rather than making a copy; calling it twice keeps the last name.
         */
        public Result as(String as)
        {
            this.as = as;
            return this;
        }

        public CalculationType getCalculationType()
        {
            return calculationType;
        }

        public Operand getOperand()
        {
            return operand;
        }

        public String getAs()
        {
            return as;
        }

        /**
         * Equal only to another object of exactly this class with the same kind, operand and
         * output name; operand equality rests on the Operand implementation's own equals.
         */
        @Override
        public boolean equals(Object o)
        {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            AggregateResult that = (AggregateResult)o;
            return calculationType == that.calculationType &&
                Objects.equals(operand, that.operand) &&
                Objects.equals(as, that.as);
        }

        @Override
        public int hashCode()
        {
            return Objects.hash(calculationType, operand, as);
        }

        @Override
        public String toString()
        {
            return "AggregateResult{" +
                "calculationType=" + calculationType +
                ", operand=" + operand +
                ", as='" + as + '\'' +
                '}';
        }
    }

    /**
     * Refers to a query element by its alias, with an optional output name; FieldResult extends it
     * to name one field of that element.
     */
    public static class AliasResult implements Result {
        private String alias;
        private String as;

        AliasResult(String alias)
        {
            this.alias = alias;
        }

        public Result as(String as)
        {
            this.as = as;
            return this;
        }

        public String getAlias()
        {
            return alias;
        }

        public String getAs()
        {
            return as;
        }

        @Override
        public boolean equals(Object o)
        {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            AliasResult that = (AliasResult)o;
            return Objects.equals(alias, that.alias) &&
                    Objects.equals(as, that.as);
        }

        @Override
        public int hashCode()
        {
            return Objects.hash(alias, as);
        }

        @Override
        public String toString()
        {
            return "AliasResult{" +
                "alias='" + alias + '\'' +
                ", as='" + as + '\'' +
                '}';
        }
    }

    /**
     * Groups several alias results under one optional output name.
     */
    public static class CollectResult implements Result {
        private String as;
        private List<AliasResult> results;

        CollectResult(AliasResult... results)
        {
            // Arrays.asList keeps the caller's varargs array as backing storage, so the list is
            // fixed-size: add or remove through getResults throws UnsupportedOperationException,
            // while set writes through to that array.
            this.results = Arrays.asList(results);
        }

        public Result as(String as)
        {
            this.as = as;
            return this;
        }

        @Override
        public String getAs()
        {
            return as;
        }

        public List<AliasResult> getResults()
        {
            return results;
        }

        @Override
        public boolean equals(Object o)
        {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            CollectResult that = (CollectResult)o;
            return Objects.equals(as, that.as) &&
                    Objects.equals(results, that.results);
        }

        @Override
        public int hashCode()
        {
            return Objects.hash(as, results);
        }

        @Override
        public String toString()
        {
            return "CollectResult{" +
                "as='" + as + '\'' +
                ", results=" + results +
                '}';
        }
    }

    /**
     * Asks for the identifier of the element bound to the alias.
     */
    public static class IdResult implements Result {
        private String alias;
        private String as;

        IdResult(String alias)
        {
            this.alias = alias;
        }

        public Result as(String as)
        {
            this.as = as;
            return this;
        }

        public String getAlias()
        {
            return alias;
        }

        public String getAs()
        {
            return as;
        }

        @Override
        public boolean equals(Object o)
        {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            IdResult that = (IdResult)o;
            return Objects.equals(alias, that.alias) &&
                    Objects.equals(as, that.as);
        }

        @Override
        public int hashCode()
        {
            return Objects.hash(alias, as);
        }

        @Override
        public String toString()
        {
            return "IdResult{" +
                "alias='" + alias + '\'' +
                ", as='" + as + '\'' +
                '}';
        }
    }

    /**
     * Asks for the labels of the element bound to the alias.
     */
    public static class LabelResult implements Result {
        private String alias;
        private String as;

        LabelResult(String alias)
        {
            this.alias = alias;
        }

        public Result as(String as)
        {
            this.as = as;
            return this;
        }

        public String getAlias()
        {
            return alias;
        }

        public String getAs()
        {
            return as;
        }

        @Override
        public boolean equals(Object o)
        {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            LabelResult that = (LabelResult)o;
            return Objects.equals(alias, that.alias) &&
                    Objects.equals(as, that.as);
        }

        @Override
        public int hashCode()
        {
            return Objects.hash(alias, as);
        }

        @Override
        public String toString()
        {
            return "LabelResult{" +
                "alias='" + alias + '\'' +
                ", as='" + as + '\'' +
                '}';
        }
    }

    /**
     * Names one field of an aliased element; the alias is kept in the parent, while the field name
     * and this class's own output name are kept here.
     */
    public static class FieldResult extends AliasResult {
        private String fieldName;
        /**
         * Hides the parent's as field: as(String) and getAs() here read and write only this copy,
         * so the parent's copy stays null on every FieldResult.
         */
        private String as;

        FieldResult(String alias, String fieldName)
        {
            super(alias);
            this.fieldName = fieldName;
        }

        public Result as(String as)
        {
            this.as = as;
            return this;
        }

        public String getFieldName()
        {
            return fieldName;
        }

        public String getAs()
        {
            return as;
        }

        @Override
        public boolean equals(Object o)
        {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            // super.equals compares the alias and the parent's output name, which is null on both
            // sides, and its class check passes because both objects are FieldResult; the fields
            // declared here are compared after it.
            if (!super.equals(o)) return false;
            FieldResult that = (FieldResult)o;
            return Objects.equals(fieldName, that.fieldName) &&
                    Objects.equals(as, that.as);
        }

        @Override
        public int hashCode()
        {
            // Mixes in the parent's hash of the alias so the hash stays consistent with equals,
            // which also checks the alias.
            return Objects.hash(super.hashCode(), fieldName, as);
        }

        @Override
        public String toString()
        {
            return "FieldResult{" +
                "fieldName='" + fieldName + '\'' +
                ", as='" + as + '\'' +
                '}';
        }
    }
}
