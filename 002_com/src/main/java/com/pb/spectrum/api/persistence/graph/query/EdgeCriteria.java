/*
 * Edge step of a fluent graph pattern, leading on to a vertex criterion and exposing its
 * direction, target vertex and length.
 */
package com.pb.spectrum.api.persistence.graph.query;

import com.pb.spectrum.api.persistence.graph.Direction;

public interface EdgeCriteria extends ElementCriteria {

  VertexCriteria vertex(Long id, String alias, String... labels);

  VertexCriteria vertex(String alias, String... labels);

  EdgeCriteria edgeProperties(Property... properties);

  Direction getDirection();

  VertexCriteria getVertex();

  Length getLength();
}
