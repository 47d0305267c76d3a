/*
 * Checks that the query model survives its two wire forms. patternQuery builds a one-node,
 * one-edge pattern with an input value. The model is written and read through Jackson as the base
 * QueryModel type, and through JAXB inside a NamedQueryEntity, and the tests compare the values
 * read back. It also checks that switching an edge's direction swaps its ends.
 */
package com.lanrarix.spectrum.contextgraph.server.common.query.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.lanrarix.spectrum.contextgraph.server.common.query.model.browse.BrowseParams;
import com.lanrarix.spectrum.contextgraph.server.common.query.model.browse.BrowseQueryModel;
import com.lanrarix.spectrum.contextgraph.server.common.query.model.namedquery.NamedQueryEntity;
import com.lanrarix.spectrum.contextgraph.server.common.query.model.pattern.Pattern;
import com.lanrarix.spectrum.contextgraph.server.common.query.model.pattern.PatternQueryModel;
import com.lanrarix.spectrum.contextgraph.server.common.query.model.pattern.QueryEdge;
import com.lanrarix.spectrum.contextgraph.server.common.query.model.pattern.QueryNode;
import java.io.StringReader;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Collections;
import javax.xml.bind.JAXBContext;
import org.junit.Test;

public class QueryModelFormTest {

  /**
   * Builds a new model on every call, so changes made by one test, such as switching the edge,
   * never reach another.
   */
  private static PatternQueryModel patternQuery() {
    PatternQueryModel query = new PatternQueryModel();
    query.pattern = new Pattern();
    QueryNode node = new QueryNode();
    EntityType type = new EntityType();
    type.value = "Person";
    node.types.add(type);
    query.pattern.nodes.put("a", node);
    QueryEdge edge = new QueryEdge();
    Label label = new Label();
    label.value = "knows";
    edge.labels.add(label);
    edge.fromNode = "a";
    edge.toNode = "b";
    // A minimum count of zero is what makes the edge optional, as checked after the JSON read.
    edge.minCount = 0;
    query.pattern.edges.put("e", edge);
    Input input = new Input();
    input.name = "x";
    input.value = "1";
    query.inputData = new InputData();
    // The single input is copied into an ArrayList, giving a mutable list in place of the
    // fixed-size singleton.
    query.inputData.input = new ArrayList<>(Collections.singletonList(input));
    return query;
  }

  @Test
  public void patternQueryRoundTripsThroughJson() throws Exception {
    ObjectMapper mapper = new ObjectMapper();
    // Writing for the base QueryModel type records the concrete subtype, and each type and label
    // is wrapped in an object named type or patternLabel.
    String json = mapper.writerFor(QueryModel.class).writeValueAsString(patternQuery());
    assertTrue(json, json.contains("\"types\":[{\"type\":{\"value\":\"Person\"}}]") && json.contains("\"labels\":[{\"patternLabel\":{\"value\":\"knows\"}}]"));

    // Reading back as QueryModel yields a PatternQueryModel, which the cast relies on.
    PatternQueryModel read = (PatternQueryModel) mapper.readValue(json, QueryModel.class);
    assertEquals("Person", read.pattern.nodes.get("a").types.get(0).value);
    QueryEdge edge = read.pattern.edges.get("e");
    // The label's toString gives its value, knows.
    assertEquals("knows", edge.labels.get(0).toString());
    assertTrue(edge.isOptional());
    assertEquals("1", read.inputData.input.get(0).value);

    BrowseQueryModel browse = new BrowseQueryModel();
    browse.setParams(new BrowseParams());
    browse.getParams().entityType = "Person";
    // A browse model goes through the same base type and keeps its entity type.
    String browseJson = mapper.writerFor(QueryModel.class).writeValueAsString(browse);
    assertEquals("Person", ((BrowseQueryModel) mapper.readValue(browseJson, QueryModel.class)).getParams().entityType);
  }

  @Test
  public void namedQueryRoundTripsThroughXml() throws Exception {
    JAXBContext context = JAXBContext.newInstance(NamedQueryEntity.class);
    StringWriter xml = new StringWriter();
    context.createMarshaller().marshal(new NamedQueryEntity(patternQuery()), xml);
    // In XML, types and labels become empty elements that carry the value as an attribute.
    assertTrue(xml.toString(), xml.toString().contains("<patterntype value=\"Person\"/>") && xml.toString().contains("<patternLabel value=\"knows\"/>"));

    NamedQueryEntity read = (NamedQueryEntity) context.createUnmarshaller().unmarshal(new StringReader(xml.toString()));
    assertEquals("Person", read.patternQuery.pattern.nodes.get("a").types.get(0).value);
    assertEquals("knows", read.patternQuery.pattern.edges.get("e").labels.get(0).value);
    assertEquals("x", read.patternQuery.inputData.input.get(0).name);
  }

  @Test
  public void switchingAnEdgeReversesItsEnds() {
    QueryEdge edge = patternQuery().pattern.edges.get("e");
    // Switching makes the edge inbound and swaps its ends, so b becomes the from node and the edge
    // counts as reverted for traversal.
    edge.switchDirection();
    assertEquals(QueryEdge.DIRECTION_IN, edge.direction);
    assertEquals("b", edge.fromNode);
    assertTrue(edge.isEdgeRevertedForTraversal());
  }
}
