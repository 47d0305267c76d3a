/*
 * Checks the graph change-data types. GraphDataSourceVertices and GraphDataSourceEdges group their
 * entries by type. A vertex cannot be built without an id under STP_ID. GraphTransactionData held
 * in a GraphDataSourceMonitorMessage survives Java serialization. Vertices are compared with newly
 * built ones, so the assertions rely on vertex equality by type and properties rather than
 * identity.
 */
package com.lanrarix.spectrum.contextgraph.server.api.graph.cdc;

import static org.junit.Assert.assertEquals;

import com.lanrarix.spectrum.contextgraph.server.api.graph.GraphDataSourceEdge;
import com.lanrarix.spectrum.contextgraph.server.api.graph.GraphDataSourceVertex;
import com.lanrarix.spectrum.contextgraph.server.api.graph.dbaccess.GraphDataSourceAccessException;
import com.lanrarix.spectrum.contextgraph.server.api.graph.dbaccess.contentprocessing.GraphDataSourceEdges;
import com.lanrarix.spectrum.contextgraph.server.api.graph.dbaccess.contentprocessing.GraphDataSourceVertices;
import com.lanrarix.spectrum.contextgraph.server.api.graph.dbaccess.read.query.results.GraphDataSourceEdgeValue;
import com.lanrarix.spectrum.contextgraph.server.api.messagebus.message.GraphDataSourceMonitorMessage;
import com.lanrarix.spectrum.contextgraph.server.common.api.ContextGraphFieldsConstants;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import org.junit.Test;

public class GraphChangeDataTest {

  /**
   * Builds a vertex whose only property is its id under STP_ID. The constructor declares
   * GraphDataSourceAccessException, which a null id raises.
   */
  private static GraphDataSourceVertex vertex(String type, Object id) throws GraphDataSourceAccessException {
    return new GraphDataSourceVertex(type, Collections.singletonMap(ContextGraphFieldsConstants.STP_ID, id));
  }

  @Test
  public void verticesAndEdgesAreGroupedByType() throws Exception {
    GraphDataSourceVertices vertices = new GraphDataSourceVertices();
    vertices.addGraphDatasourceVertex(vertex("Person", 1));
    vertices.addGraphDatasourceVertex(vertex("Company", 2));
    vertices.addGraphDatasourceVertex(vertex("Person", 2));
    // Vertices of one type keep the order in which they were added. Company holds just the one
    // vertex.
    assertEquals(Arrays.asList(vertex("Person", 1), vertex("Person", 2)), vertices.getGraphDatasourceVertices().get("Person"));
    assertEquals(1, vertices.getGraphDatasourceVertices().get("Company").size());

    GraphDataSourceEdges edges = new GraphDataSourceEdges();
    edges.addGraphDatasourceEdge(new GraphDataSourceEdge("worksAt", "Person", 1, "Company", 2));
    // An edge value built from two vertices goes into the same worksAt group as the plain edge
    // above, so the group has two entries.
    edges.addGraphDatasourceEdge(new GraphDataSourceEdgeValue("s", "worksAt", vertex("Person", 2), vertex("Company", 2)));
    edges.addGraphDatasourceEdge(new GraphDataSourceEdge("knows", "Person", 1, "Person", 2));
    // getEdges gives the set of edge types present.
    assertEquals(new HashSet<>(Arrays.asList("worksAt", "knows")), edges.getEdges());
    assertEquals(2, edges.getGraphDatasourceEdgesMap().get("worksAt").size());
  }

  @Test(expected = GraphDataSourceAccessException.class)
  public void aVertexNeedsAnId() throws Exception {
    vertex("Person", null);
  }

  @Test
  public void transactionDataTravelsInAMessage() throws Exception {
    GraphDataSourceVertexChange change = new GraphDataSourceVertexChange();
    // A modified vertex is recorded as a change wrapping a history vertex, with the same id field.
    change.setGraphDataSourceVertex(new GraphDataSourceHistoryVertex("Person", Collections.singletonMap(ContextGraphFieldsConstants.STP_ID, 1)));
    GraphTransactionData data = new GraphTransactionData();
    data.setAddedVertices(Collections.singletonList(vertex("Person", 2)));
    data.setAddedEdges(Collections.singletonList(new GraphDataSourceEdge("knows", "Person", 1, "Person", 2)));
    data.setModifiedVertices(Collections.singletonList(change));
    GraphDataSourceMonitorMessage message = new GraphDataSourceMonitorMessage();
    message.setGraphName("g");
    message.setGraphTransactionData(data);

    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    // Every object reachable from the message must be Serializable, or writeObject throws
    // NotSerializableException.
    new ObjectOutputStream(bytes).writeObject(message);
    GraphDataSourceMonitorMessage read = (GraphDataSourceMonitorMessage) new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();

    GraphTransactionData readData = read.getGraphTransactionData();
    assertEquals(vertex("Person", 2), readData.getAddedVertices().get(0));
    assertEquals("knows", readData.getAddedEdges().get(0).getEdgeType());
    // The id must come back as an Integer equal to 1, since assertEquals compares the boxed 1 with
    // the returned object.
    assertEquals(1, readData.getModifiedVertices().get(0).getGraphDataSourceVertex().getVertexIdFieldValue());
  }
}
