package com.pb.spectrum.api.persistence;

import java.util.Map;
import java.util.Set;

/**
 * Contains the results of executing an aggregate query. Results are read from this object by name, using the "get" method; the available names
 * are returned by the "keys" method.
 */
public class AggregateResult {

  private Map<String, Object> results;

  /**
   * Constructor.
   *
   * @param results is a Map of the results, where the Key is the name returned by the aggregate function if no name was provided, or the name provided by
   *          the user if an alias was provided.
   */
  public AggregateResult(Map<String, Object> results) {
    // The map is kept as given; a null map makes keys and get throw NullPointerException.
    this.results = results;
  }

  public Set<String> keys() {
    return results.keySet();
  }

  public Object get(String name) {
    // An unknown name gives null, the same as a name whose result is null.
    return results.get(name);
  }

  @Override
  public String toString() {
    return "AggregateResult{" +
      "results=" + results +
      '}';
  }
}
