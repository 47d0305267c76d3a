package com.pb.spectrum.api.persistence.graph.query;

import java.util.Map;
import java.util.Set;

/**
 * A vertex or an edge of a graph pattern.
 */
public interface ElementCriteria {

  enum Type {
    Vertex, Edge
  }

  String getAlias();

  Set<String> getLabels();

  Map<String, Object> getProperties();

  /**
   * Tells a vertex from an edge without an instanceof check.
   */
  Type getType();
}
