/*
 * Builds write statements for graph queries. foreach repeats a nested GraphStatement for each
 * element of a named collection, binding each element to an alias. delete names the elements to
 * remove through result items and carries a detach flag.
 */
package com.pb.spectrum.api.persistence.graph.query;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Objects;
import java.util.Set;

public class WriteStatements {
    public static ForeachStatement foreach(String collection, String alias, GraphStatement statement) {
        return new ForeachStatement(collection, alias, statement);
    }

    /**
     * The results are copied into a HashSet, so duplicates by equals collapse into one entry and
     * the given order is not kept; a call with no results yields an empty set.
     */
    public static DeleteStatement delete(boolean detach, Result... results) {
        return new DeleteStatement(detach, new HashSet(Arrays.asList(results)));
    }

    /**
     * Stores a collection name, the alias each element is bound to and the statement to repeat;
     * the nested statement can itself be a ForeachStatement, so loops can nest.
     */
    public static class ForeachStatement implements GraphStatement {
        private String collection;
        private String alias;
        private GraphStatement statement;

        ForeachStatement(String collection, String alias, GraphStatement statement) {
            this.collection = collection;
            this.alias = alias;
            this.statement = statement;
        }

        public String getCollection() {
            return collection;
        }

        public String getAlias() {
            return alias;
        }

        public GraphStatement getStatement() {
            return statement;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            ForeachStatement that = (ForeachStatement) o;
            return Objects.equals(collection, that.collection) &&
                    Objects.equals(alias, that.alias) &&
                    Objects.equals(statement, that.statement);
        }

        @Override
        public int hashCode() {
            return Objects.hash(collection, alias, statement);
        }

        @Override
        public String toString() {
            return "ForeachStatement{" +
                    "collection='" + collection + '\'' +
                    ", alias='" + alias + '\'' +
                    ", statement=" + statement +
                    '}';
        }
    }

    /**
     * The public constructor lets callers pass their own set; it is stored as given, so later
     * changes to that set show up in the statement.
     */
    public static class DeleteStatement implements GraphStatement {
        private boolean detach;
        private Set<Results.AliasResult> results;

        public DeleteStatement(boolean detach, Set<Results.AliasResult> results) {
            this.detach = detach;
            this.results = results;
        }

        public boolean isDetach() {
            return detach;
        }

        public Set<Results.AliasResult> getResults() {
            return results;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            DeleteStatement that = (DeleteStatement) o;
            return Objects.equals(results, that.results);
        }

        @Override
        public int hashCode() {
            return Objects.hash(results);
        }

        @Override
        public String toString() {
            return "DeleteStatement{" +
                    "results=" + results +
                    '}';
        }
    }
}
