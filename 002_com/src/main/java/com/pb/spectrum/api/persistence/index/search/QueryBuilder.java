/*
 * Fluent builder for Query. match, term, range, wildcard, exists and terms fill maps keyed by
 * field name. bool switches on a boolean part whose lists come from must, mustNot, filter and
 * should. build hands references to all of these to a new Query, while matchAll ignores the
 * builder state and returns a finished match_all Query. build does not reset the builder and
 * passes the maps by reference, so later calls on the same builder change queries that were
 * already built.
 */
package com.pb.spectrum.api.persistence.index.search;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonTypeName;

import java.io.Serializable;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class QueryBuilder implements BoolQueryBuilder, Builder<Query> {

    /**
     * Every matchAll query holds this same instance as its body.
     */
    public static final Serializable defaultValue = new DefaultObject();

    @JsonTypeName
    @JsonInclude(JsonInclude.Include.NON_NULL)
    private static class DefaultObject implements Serializable {
    }

    private Map<String, Serializable> match;
    private Map<String, Serializable> term;
    private Map<String, Range> ranges;
    private Map<String, String> wildcard;
    private Map<String, String> exists;
    private Map<String, String[]> terms;

    private boolean isBoolQuery = false;
    private List<Query> mustQuery;
    private List<Query> mustNotQuery;
    private List<Query> filterQuery;
    private List<Query> shouldQuery;
    private Integer minimumShouldMatch;

    public Query matchAll() {
        return new Query(defaultValue, null, null, null, null, null, null, null);
    }

    public QueryBuilder match(String fieldName, Object value) {
        // putInMap limits match to one entry: any second non-null call throws
        // IllegalStateException, even for the same field.
        match = putInMap(match, fieldName, value, true);
        return this;
    }

    public QueryBuilder term(String fieldName, Object value) {
        term = putInMap(term, fieldName, value, true);
        return this;
    }

    private BoolQueryBuilder boolQueryBuilder;

    /**
     * Only sets a flag; the boolean lists are read at build time, so they may be set before or
     * after this call, but lists set without calling bool are ignored by build.
     */
    public BoolQueryBuilder bool() {
        isBoolQuery = true;
        return this;
    }

    public QueryBuilder range(String fieldName, Range range) {
        ranges = putInMap(ranges, fieldName, range, true);
        return this;
    }

    /**
     * Unlike match and term, any number of fields can be added here, and a null value is stored
     * rather than removing the key.
     */
    public QueryBuilder wildcard(String fieldName, String value) {
        if (wildcard == null)
            wildcard = new HashMap<>();
        wildcard.put(fieldName, value);
        return this;
    }

    public QueryBuilder exists(String fieldName, String value) {
        if (exists == null)
            exists = new HashMap<>();
        // The map already exists, so the returned map can be dropped; putInMap still limits exists
        // to one entry.
        putInMap(exists, fieldName, value, true);
        return this;
    }

    /**
     * Several fields may be set; passing null items removes the field, while calling with no items
     * stores an empty array.
     */
    public QueryBuilder terms(String fieldName, String...items) {
        if (terms == null)
            terms = new HashMap<>();
        if (items == null)
            terms.remove(fieldName);
        else
            terms.put(fieldName, items);

        return this;
    }

    public static QueryBuilder builder()
    {
        return new QueryBuilder();
    }

    /**
     * Each list setter replaces the earlier list instead of appending, and Arrays.asList keeps the
     * varargs array as a fixed-size backing list.
     */
    public BoolQueryBuilder must(Query... queries) {
        this.mustQuery = Arrays.asList(queries);
        return this;
    }

    public BoolQueryBuilder mustNot(Query... queries) {
        this.mustNotQuery = Arrays.asList(queries);
        return this;
    }

    public BoolQueryBuilder filter(Query... queries) {
        this.filterQuery = Arrays.asList(queries);
        return this;
    }

    public BoolQueryBuilder should(Query... queries) {
        this.shouldQuery = Arrays.asList(queries);
        return this;
    }

    public BoolQueryBuilder minimumShouldMatch(int minimumShouldMatch) {
        this.minimumShouldMatch = minimumShouldMatch;
        return this;
    }

    @Override
    public Query build() {
        BoolQuery boolQuery = null;
        if (isBoolQuery)
            boolQuery = new BoolQuery(mustQuery, mustNotQuery, filterQuery, shouldQuery, minimumShouldMatch);

        return new Query(null, match, term, boolQuery, ranges, wildcard, exists, terms);
    }

    /**
     * With oneOnly set, the map may hold at most one entry. For example, term("a", 1) stores
     * {a=1}; a later term("b", 2) or term("a", 2) finds size 1 and throws; term("a", null) instead
     * removes a, leaves the map empty and adds nothing. A null map is replaced by a new HashMap,
     * so the caller must keep the returned map.
     */
    private Map putInMap(Map map, String key, Object value, boolean oneOnly)
    {
        if(map == null)
            map = new HashMap();

        if(value == null)
            map.remove(key);

        if (oneOnly && map.size() > 0)
            throw new IllegalStateException("Can only configure one value");
        else if (value != null)
            map.put(key, value);

        return map;
    }
}
