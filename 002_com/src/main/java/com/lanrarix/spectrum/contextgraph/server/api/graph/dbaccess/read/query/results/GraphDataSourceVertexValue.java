/*
 * Result value for a vertex reached by a query step, with an optional degree value attached after
 * construction. Identity rests on getId, which joins the vertex type and id value with a colon.
 * equals, hashCode, toString and compareTo all use that key, so two values with the same type and
 * id count as the same vertex in hash sets and in sorting. getValues returns the properties plus
 * degree entries when a degree value has been set.
 */
package com.lanrarix.spectrum.contextgraph.server.api.graph.dbaccess.read.query.results;

import com.lanrarix.spectrum.contextgraph.server.api.graph.GraphDataSourceVertex;
import com.lanrarix.spectrum.contextgraph.server.api.graph.dbaccess.GraphDataSourceAccessException;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class GraphDataSourceVertexValue extends GraphDataSourceVertex implements GraphDataSourceResultValue, Comparable<GraphDataSourceVertexValue>, Serializable {
    private final String stepName;
    private GraphDataSourceDegreeValue graphDataSourceDegreeValue;
    public GraphDataSourceVertexValue(String stepName, String vertexType, Map<String, Object> properties) throws GraphDataSourceAccessException {
        super(vertexType, properties);
        this.stepName = stepName;
    }

    @Override
    public GraphDataSourceResourceType getResourceType() {
        return GraphDataSourceResourceType.Vertex;
    }

    @Override
    public String getTypeName() {
        return super.getVertexType();
    }

    @Override
    public String getStepName() {
        return this.stepName;
    }

    public void setGraphDataSourceDegreeValue(GraphDataSourceDegreeValue graphDataSourceDegreeValue){
        this.graphDataSourceDegreeValue = graphDataSourceDegreeValue;
    }

    /**
     * The three degree keys are added only after setGraphDataSourceDegreeValue was called with a
     * non-null value. They are put into the map that getProperties returns, replacing any property
     * with the same name.
     */
    @Override
    public Map<String, Object> getValues() {
        Map<String, Object> degreePropertiesMap = new HashMap<>();
        if(graphDataSourceDegreeValue != null){
            degreePropertiesMap.put("_stp__outdegree", graphDataSourceDegreeValue.getOutDegree());
            degreePropertiesMap.put("_stp__indegree", graphDataSourceDegreeValue.getInDegree());
            degreePropertiesMap.put("_stp__degree", graphDataSourceDegreeValue.getDegree());
        }
        Map<String, Object> properties = getProperties();
        properties.putAll(degreePropertiesMap);
        return properties;
    }

    @Override
    public String getId() {
        // For example, type Host with id value h1 gives "Host:h1".
        return super.getVertexType() + ":" + super.getVertexIdFieldValue();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof GraphDataSourceVertexValue)) return false;
        GraphDataSourceVertexValue other = (GraphDataSourceVertexValue) o;
        return this.getId().equals(other.getId());
    }

    @Override
    public int hashCode() {
        return Objects.hash(getId());
    }

    @Override
    public String toString() {
        return getId();
    }

    @Override
    public int compareTo(GraphDataSourceVertexValue o) {
        return this.getId().compareTo(o.getId());
    }
}
