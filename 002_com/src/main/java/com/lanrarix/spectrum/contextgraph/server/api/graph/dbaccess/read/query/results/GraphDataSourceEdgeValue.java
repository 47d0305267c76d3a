/*
 * Result value for an edge reached by a query step, built from its label and its source and target
 * vertices. The superclass receives the label plus each end's vertex type and id value, and this
 * class also keeps both vertex objects. getId builds a text key from the two ends and the edge
 * type, adding the edge id when one exists. toString, equals and compareTo all rely on that key.
 */
package com.lanrarix.spectrum.contextgraph.server.api.graph.dbaccess.read.query.results;

import com.lanrarix.spectrum.contextgraph.server.api.graph.GraphDataSourceEdge;
import com.lanrarix.spectrum.contextgraph.server.api.graph.GraphDataSourceVertex;

import java.util.Map;

public class GraphDataSourceEdgeValue extends GraphDataSourceEdge implements GraphDataSourceResultValue, Comparable<GraphDataSourceEdgeValue> {
    private final String stepName;
    private final GraphDataSourceVertex sourceVertex;
    private final GraphDataSourceVertex targetVertex;

    /**
     * Both vertices must be non-null, because their type and id are read while the superclass
     * constructor is being called.
     */
    public GraphDataSourceEdgeValue(String stepName, String label, GraphDataSourceVertex sourceVertex, GraphDataSourceVertex targetVertex) {
        super(
                label,
                sourceVertex.getVertexType(),
                sourceVertex.getVertexIdFieldValue(),
                targetVertex.getVertexType(),
                targetVertex.getVertexIdFieldValue()
        );
        this.sourceVertex = sourceVertex;
        this.targetVertex = targetVertex;
        this.stepName = stepName;
    }

    public GraphDataSourceVertex getSourceVertex() {
        return sourceVertex;
    }

    public GraphDataSourceVertex getTargetVertex() {
        return targetVertex;
    }

    @Override
    public GraphDataSourceResourceType getResourceType() {
        return GraphDataSourceResourceType.Edge;
    }

    @Override
    public String getTypeName() {
        return super.getEdgeType();
    }

    @Override
    public String getStepName() {
        return this.stepName;
    }


    @Override
    public Map<String, Object> getValues() {
        return getEdgeProperties();
    }

    @Override
    public String getId() {
        // For example, a source of type Host with id h1, edge type runs, and a target of type App
        // with id a1 gives "Host:h1->runs->App:a1". With edge id e7 the key becomes
        // "Host:h1->runs:e7->App:a1".
        if (!super.containsEdgeIdField()) {  // no id field
            return sourceVertex.getVertexType() + ":" + sourceVertex.getVertexIdFieldValue() + "->" +
                    super.getEdgeType() + "->" +
                    targetVertex.getVertexType() + ":" + targetVertex.getVertexIdFieldValue();
        }
        return sourceVertex.getVertexType() + ":" + sourceVertex.getVertexIdFieldValue() + "->" +
                super.getEdgeType() + ":" + super.getEdgeIdFieldValue() + "->" +
                targetVertex.getVertexType() + ":" + targetVertex.getVertexIdFieldValue();
    }

    @Override
    public String toString() {
        return getId();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof GraphDataSourceEdgeValue)) return false;
        GraphDataSourceEdgeValue other = (GraphDataSourceEdgeValue) o;
        String sourceVertex1 = sourceVertex.getVertexType() + ":" + sourceVertex.getVertexIdFieldValue();
        String sourceVertex2 = other.sourceVertex.getVertexType() + ":" + other.sourceVertex.getVertexIdFieldValue();
        String targetVertex1 = targetVertex.getVertexType() + ":" + targetVertex.getVertexIdFieldValue();
        String targetVertex2 = other.targetVertex.getVertexType() + ":" + other.targetVertex.getVertexIdFieldValue();
        // The source and target strings built here also appear inside getId, so this check
        // requires both the key and the two end strings to match.
        return getId().equals(other.getId()) && sourceVertex1.equals(sourceVertex2) && targetVertex1.equals(targetVertex2);
    }

    @Override
    public int compareTo(GraphDataSourceEdgeValue o) {
        // Orders edges by their id strings, so sorting follows the text of the source vertex type
        // first.
        return this.getId().compareTo(o.getId());
    }
}
