package com.pb.spectrum.api.persistence.graph.query;

/**
 * An item returned by a graph query, optionally under another name.
 */
public interface Result {

  /**
   * Returns a Result, so the call can be chained.
   */
  Result as(String as);

  String getAs();
}
