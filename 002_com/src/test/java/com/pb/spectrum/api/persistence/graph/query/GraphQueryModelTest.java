/*
 * Exercises the graph query model: fluent match criteria, result and ordering helpers, and write
 * statements. The criteria test walks one chain from a vertex through an edge to a second vertex
 * and reads the recorded elements back in order. The other tests check the construction and
 * equality rules of the smaller value types.
 */
package com.pb.spectrum.api.persistence.graph.query;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.pb.spectrum.api.persistence.graph.Direction;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import org.junit.Test;

public class GraphQueryModelTest {

  @Test
  public void fluentCriteriaBuildThePatternInOrder() {
    VertexCriteria match = Criteria.match("p", "Person");
    // edgeProperties and vertex continue from the edge that relatesTo returns, so the chain
    // records vertex, edge, vertex.
    match.vertexProperties(new Property("name", "Ann"))
      .relatesTo(Direction.OUTGOING, "w", new Length(1, 3), "WORKS_AT")
      .edgeProperties(new Property("since", 2020))
      .vertex("c", "Company");

    // getCriteria is reachable only through the Criteria type, so the vertex returned by match is
    // cast.
    List<ElementCriteria> elements = ((Criteria) match).getCriteria();
    assertEquals(3, elements.size());
    assertEquals(ElementCriteria.Type.Vertex, elements.get(0).getType());
    assertEquals(Collections.singletonMap("name", "Ann"), elements.get(0).getProperties());
    EdgeCriteria edge = (EdgeCriteria) elements.get(1);
    assertEquals("w", edge.getAlias());
    assertEquals(Direction.OUTGOING, edge.getDirection());
    assertEquals(new Length(1, 3), edge.getLength());
    assertEquals(Collections.singletonMap("since", 2020), edge.getProperties());
    assertEquals(Collections.singleton("Company"), elements.get(2).getLabels());

    // The vertex overload with a leading Long stores it as the id, read back from the third
    // element.
    Criteria byId = (Criteria) Criteria.match("p").relatesTo(Direction.BOTH, "r").vertex(7L, "c", "Company");
    assertEquals(Long.valueOf(7), ((VertexCriteria) byId.getCriteria().get(2)).getId());
  }

  /**
   * Calling vertexProperties on criteria whose latest element is an edge throws.
   */
  @Test(expected = IllegalStateException.class)
  public void vertexPropertiesAfterAnEdgeAreRefused() {
    ((Criteria) Criteria.match("p").relatesTo(Direction.BOTH, "r")).vertexProperties(new Property("a", 1));
  }

  @Test
  public void resultsOrderAndDeleteStatements() {
    Result count = Results.count(Operands.alias("p")).as("n");
    assertEquals("n", count.getAs());
    assertEquals(Results.CalculationType.MAX, ((Results.AggregateResult) Results.max(Operands.field("p", "age"))).getCalculationType());
    // The one-argument orderBy equals passing true explicitly, while a different operand makes the
    // two unequal.
    assertEquals(OrderBy.orderBy(Operands.field("p", "age")), OrderBy.orderBy(Operands.field("p", "age"), true));
    assertTrue(!OrderBy.orderBy(Operands.field("p", "age")).equals(OrderBy.orderBy(Operands.field("p", "name"))));

    // The same alias given twice is kept once, as the result size of one shows.
    WriteStatements.DeleteStatement delete = WriteStatements.delete(true, Results.alias("p"), Results.alias("p"));
    assertTrue(delete.isDetach());
    assertEquals(1, delete.getResults().size());
    WriteStatements.ForeachStatement foreach = WriteStatements.foreach("people", "p", delete);
    assertEquals(delete, foreach.getStatement());
    assertEquals(Arrays.asList(Results.alias("a"), Results.alias("b")), Results.collect(Results.alias("a"), Results.alias("b")).getResults());
  }
}
