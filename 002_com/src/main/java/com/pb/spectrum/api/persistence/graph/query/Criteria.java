/*
 * Builds a graph match pattern as an ordered list of vertex and edge criteria through a fluent
 * chain. A pattern starts with match, which creates the builder and appends the first vertex. Each
 * later relatesTo appends an edge and each vertex call appends a vertex, and all of them return
 * the same builder typed as the next interface to call. The property methods act on the last
 * appended element, so they must follow the vertex or edge they describe. The nested element
 * classes hold alias, labels and properties, and record a link to the neighbouring edge or vertex
 * when their own chaining methods are called.
 */
package com.pb.spectrum.api.persistence.graph.query;

import com.pb.spectrum.api.persistence.graph.Direction;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

/**
 * Used to build a graph pattern that consists of vertices and edges.
 */
public class Criteria implements VertexCriteria, EdgeCriteria {

  /**
   * Elements in call order; the constructor is private and match always appends a vertex, so a
   * builder reached through match never has an empty list.
   */
  private List<ElementCriteria> criteria = new ArrayList<>();

  private Criteria() {
  }

  /**
   * Starts a new pattern with a vertex.
   *
   * @param alias the alias of the matched vertex
   * @param labels the labels of the matched vertex
   *
   * @return return this to continue building the criteria.
   */
  public static VertexCriteria match(String alias, String... labels) {
    Criteria criteria = new Criteria();
    // The first vertex gets no id, so it is described by alias and labels only.
    criteria.vertex(null, alias, labels);
    return criteria;
  }

  /**
   * Hands out the live list, so changes made by the caller alter the pattern itself.
   */
  public List<ElementCriteria> getCriteria() {
    return criteria;
  }

  private void add(ElementCriteria elementCriteria) {
    criteria.add(elementCriteria);
  }

  @Override
  public EdgeCriteria relatesTo(Direction direction, String alias, String... labels) {
    // Routes to the length-taking overload with no length.
    return relatesTo(direction, alias, (Length)null, labels);

  }

  @Override
  public EdgeCriteria relatesTo(Direction direction, String alias, Length length, String... labels) {
    // Labels go into a LinkedHashSet, which keeps the given order and drops repeats, so labels A,
    // B, A become {A, B}. On this path the edge is only appended; no link to the preceding vertex
    // is recorded.
    EdgeCriteria edgeCriteria = new EdgeCriteriaImpl(this, direction, alias, length, new LinkedHashSet<>(Arrays.asList(labels)));
    criteria.add(edgeCriteria);
    return this;
  }


  @Override
  public VertexCriteria vertex(Long id, String alias, String... labels) {
    Set<String> labelSet = new LinkedHashSet<>(Arrays.asList(labels));

    // Appended after whatever came before, so the list alternates vertex and edge only if callers
    // alternate their calls.
    VertexCriteria vertexCriteria = new VertexCriteriaImpl(this, id, alias, labelSet);
    add(vertexCriteria);
    return this;
  }

  @Override
  public VertexCriteria vertex(String alias, String... labels) {
    return vertex(null, alias, labels);
  }

  @Override
  public VertexCriteria vertexProperties(Property... properties) {
    // Acts on the most recent element; calling this right after relatesTo throws
    // IllegalStateException, because the last element is then an edge.
    ElementCriteria elementCriteria = criteria.get(criteria.size() - 1);
    if (elementCriteria.getType() != ElementCriteria.Type.Vertex) {
      throw new IllegalStateException("Expected vertex criteria, but found " + elementCriteria.getType());
    }
    ((VertexCriteria) elementCriteria).vertexProperties(properties);

    return this;
  }

  @Override
  public EdgeCriteria edgeProperties(Property... properties) {
    // Same rule as vertexProperties: this must directly follow the edge it describes.
    ElementCriteria elementCriteria = criteria.get(criteria.size() - 1);
    if (elementCriteria.getType() != ElementCriteria.Type.Edge) {
      throw new IllegalStateException("Expected edge criteria, but found " + elementCriteria.getType());
    }
    ((EdgeCriteria) elementCriteria).edgeProperties(properties);

    return this;
  }

  @Override
  public EdgeCriteria getEdge() {
    throw new UnsupportedOperationException("Not yet implemented");
  }

  @Override
  public Long getId() {
    throw new UnsupportedOperationException("Not yet implemented");
  }

  @Override
  public String getAlias() {
    throw new UnsupportedOperationException("Not yet implemented");
  }

  @Override
  public Set<String> getLabels() {
    throw new UnsupportedOperationException("Not yet implemented");
  }

  @Override
  public Map<String, Object> getProperties() {
    throw new UnsupportedOperationException("Not yet implemented");
  }

  @Override
  public ElementCriteria.Type getType() {
    throw new UnsupportedOperationException("Not yet implemented");
  }

  @Override
  public Direction getDirection() {
    throw new UnsupportedOperationException("Not yet implemented");
  }

  @Override
  public VertexCriteria getVertex() {
    throw new UnsupportedOperationException("Not yet implemented");
  }

  @Override
  public Length getLength() {
    throw new UnsupportedOperationException("Not yet implemented");
  }


  /**
   * State shared by both element kinds; parent is the builder whose list holds this element.
   */
  private static abstract class ElementCriteriaImpl implements ElementCriteria {

    protected Criteria parent;
    private String alias;
    private Set<String> labels;
    protected Map<String, Object> properties;

    ElementCriteriaImpl(Criteria parent, String alias, Set<String> labels) {
      this.parent = parent;
      this.alias = alias;
      // A null label set becomes an empty one, so getLabels never returns null.
      this.labels = labels != null ? labels : new LinkedHashSet<>();
    }

    @Override
    public String getAlias() {
      return alias;
    }

    @Override
    public Set<String> getLabels() {
      return labels;
    }

    @Override
    public Map<String, Object> getProperties() {
      return properties;
    }

    /**
     * Properties stay null until the first one is set, so getProperties returns null for an
     * element that was given none.
     */
    void lazilyCreateProperties() {
      if (properties == null) {
        properties = new HashMap<>();
      }
    }
  }

  private static class VertexCriteriaImpl extends ElementCriteriaImpl implements VertexCriteria {

    private EdgeCriteria edgeCriteria;
    private Long id;


    VertexCriteriaImpl(Criteria parent, Long id, String alias, Set<String> labels) {
      super(parent, alias, labels);
      this.id = id;
    }

    @Override
    public Long getId() {
      return id;
    }
    @Override
    public VertexCriteria vertexProperties(Property... properties) {
      lazilyCreateProperties();

      // Keys go into a HashMap, so a repeated key keeps its last value: x=1 then x=2 leaves x=2.
      for (Property property : properties) {
        this.properties.put(property.getKey(), property.getValue());
      }

      // Returns the builder rather than this element, so the chain continues on the whole pattern.
      return this.parent;
    }

    @Override
    public ElementCriteria.Type getType() {
      return ElementCriteria.Type.Vertex;
    }

    @Override
    public EdgeCriteria relatesTo(Direction direction, String alias, String... labels) {
      return relatesTo(direction, alias, (Length)null, labels);
    }

    @Override
    public EdgeCriteria relatesTo(Direction direction, String alias, Length length, String... labels) {
      // Relies on parent.relatesTo appending the new edge at the end of the list, which the next
      // line reads back as this vertex's edge.
      parent.relatesTo(direction, alias, length, labels);
      edgeCriteria = (EdgeCriteria) parent.criteria.get(parent.criteria.size() - 1);
      return parent;
    }

    @Override
    public EdgeCriteria getEdge() {
      return edgeCriteria;
    }

    @Override
    public boolean equals(Object o) {
      if (this == o) {
        return true;
      }
      if (o == null || getClass() != o.getClass()) {
        return false;
      }
      VertexCriteriaImpl that = (VertexCriteriaImpl) o;
      // Equality and hash look only at the linked edge, which in turn compares its direction and
      // linked vertex; alias, labels, id and properties play no part.
      return Objects.equals(edgeCriteria, that.edgeCriteria);
    }

    @Override
    public int hashCode() {
      return Objects.hash(edgeCriteria);
    }

    @Override
    public String toString() {
      return "VertexCriteriaImpl{" +
        "edgeCriteria=" + edgeCriteria +
        '}';
    }
  }

  private static class EdgeCriteriaImpl extends ElementCriteriaImpl implements EdgeCriteria {

    private Direction direction;
    private VertexCriteria vertexCriteria;

    private Length length;

    EdgeCriteriaImpl(Criteria parent, Direction direction, String alias, Length length, Set<String> labels) {
      super(parent, alias, labels);
      this.direction = direction;
      this.length = length;
    }

    @Override
    public EdgeCriteria edgeProperties(Property... properties) {
      // Same lazy map and last-value-wins rule as vertex properties.
      lazilyCreateProperties();

      for (Property property : properties) {
        this.properties.put(property.getKey(), property.getValue());
      }

      return this.parent;
    }

    @Override
    public Map<String, Object> getProperties() {
      return properties;
    }

    @Override
    public ElementCriteria.Type getType() {
      return ElementCriteria.Type.Edge;
    }

    @Override
    public Length getLength() {
      return length;
    }

    @Override
    public VertexCriteria vertex(Long id, String alias, String... labels) {
      parent.vertex(id, alias, labels);
      // Reads back the vertex that parent.vertex just appended and links it to this edge, then
      // returns the builder to continue the chain.
      vertexCriteria = (VertexCriteria) parent.criteria.get(parent.criteria.size() - 1);
      return parent;
    }

    @Override
    public VertexCriteria vertex(String alias, String... labels) {
      parent.vertex(alias, labels);
      // Same read-back as the id-taking overload; parent.vertex here appends a vertex with no id.
      vertexCriteria = (VertexCriteria) parent.criteria.get(parent.criteria.size() - 1);
      return parent;
    }

    @Override
    public Direction getDirection() {
      return direction;
    }

    @Override
    public VertexCriteria getVertex() {
      return vertexCriteria;
    }

    @Override
    public boolean equals(Object o) {
      if (this == o) {
        return true;
      }
      if (o == null || getClass() != o.getClass()) {
        return false;
      }
      EdgeCriteriaImpl that = (EdgeCriteriaImpl) o;
      // Besides direction, the comparison walks into the linked vertex and from there to that
      // vertex's edge, so equality follows the chain until a link is null.
      return direction == that.direction &&
        Objects.equals(vertexCriteria, that.vertexCriteria);
    }

    @Override
    public int hashCode() {
      return Objects.hash(direction, vertexCriteria);
    }

    @Override
    public String toString() {
      return "EdgeCriteriaImpl{" +
        "direction=" + direction +
        ", vertexCriteria=" + vertexCriteria +
        '}';
    }
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    Criteria criteria1 = (Criteria) o;
    // Two builders are equal when their element lists match element by element, using the element
    // equality defined above.
    return Objects.equals(criteria, criteria1.criteria);
  }

  @Override
  public int hashCode() {
    return Objects.hash(criteria);
  }

  @Override
  public String toString() {
    return "Criteria{" +
      "criteria=" + criteria +
      '}';
  }
}
