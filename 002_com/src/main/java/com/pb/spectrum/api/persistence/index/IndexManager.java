/*
 * Declares operations on indexed entities keyed by their class: storing one or many, removing by
 * id or by a Search, finding by id, searching, counting, registering and unregistering a class's
 * index, and running an AggregationsSearch. Write methods take a refresh flag. aggregate returns
 * nothing; the Aggregation setResult method is the shown way to hand JSON back to the objects in
 * the search.
 */
package com.pb.spectrum.api.persistence.index;

import com.pb.spectrum.api.persistence.index.search.AggregationsSearch;
import com.pb.spectrum.api.persistence.index.search.Search;

import java.util.List;

public interface IndexManager {
    String BEAN_NAME = "Platform.IndexManager";

    <T> void persist(T entity, boolean refresh);

    <T> void persistList(List<T> entities, boolean refresh);

    <T> void remove(Class<T> type, Object id, boolean refresh);

    <T> int removeBulk(Class<T> type, Search search, boolean refresh);

    <T> T find(Class<T> type, Object id);

    <T> List<T> search(Class<T> type, Search search);

    long count(Class<?> type, Search search);

    void registerIndex(Class<?> entityClass);

    void unregisterIndex(Class<?> type);

    void aggregate(Class<?> type, AggregationsSearch search);
}
