/*
 * Mutable result of building a query: the query text, a map of literals turned into query
 * parameters, the set of parameter names the query uses, and a free-form map of extra information.
 */
package com.lanrarix.spectrum.contextgraph.server.api.graph.dbaccess.read.query;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class QueryInfo {
  private String query;
  /**
   * Unlike the other collections in this class, this map starts null until it is set.
   */
  private Map<String, Object> literalConvertedToQueryParams;
  private Set<String> actualQueryParams = new HashSet<>();
  /**
   * Only grows through addExtraInfo; there is no setter, and getExtraInfo returns the live map, so
   * callers can change it directly.
   */
  private Map<String, Object> extraInfo = new HashMap<>();

  public String getQuery() {
    return query;
  }

  public void setQuery(String query) {
    this.query = query;
  }

  public Map<String, Object> getLiteralConvertedToQueryParams() {
    return literalConvertedToQueryParams;
  }

  public void setLiteralConvertedToQueryParams(Map<String, Object> literalConvertedToQueryParams) {
    this.literalConvertedToQueryParams = literalConvertedToQueryParams;
  }

  public Set<String> getActualQueryParams() {
    return actualQueryParams;
  }

  public void setActualQueryParams(Set<String> actualQueryParams) {
    this.actualQueryParams = actualQueryParams;
  }

  public Map<String, Object> getExtraInfo() {
    return extraInfo;
  }

  public void addExtraInfo(String key, Object value) {
    this.extraInfo.put(key, value);
  }
}
