/*
 * Declares a builder of Clause whose must and mustNot return a QueryBuilder while should chains on
 * itself.
 */
package com.pb.spectrum.api.persistence.index.search;

public interface ClauseBuilder extends Builder<Clause> {
    QueryBuilder must();

    QueryBuilder mustNot();

    ClauseBuilder should(Query... queries);
}
