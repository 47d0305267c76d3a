/*
 * Vertex step of a fluent graph match: relatesTo moves on to an edge step, vertexProperties stays
 * on this vertex, and getId reads its optional id.
 */
package com.pb.spectrum.api.persistence.graph.query;

import com.pb.spectrum.api.persistence.graph.Direction;

public interface VertexCriteria extends ElementCriteria {

  EdgeCriteria relatesTo(Direction direction, String alias, String... labels);

  EdgeCriteria relatesTo(Direction direction, String alias, Length length, String... labels);

  VertexCriteria vertexProperties(Property... properties);

  EdgeCriteria getEdge();

  Long getId();
}
