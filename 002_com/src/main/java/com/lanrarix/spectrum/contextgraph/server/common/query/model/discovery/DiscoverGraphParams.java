/*
 * Carries the settings of one graph discovery request: the graph name, the starting nodes, a node
 * limit, which directions to follow, edge label filters, and prior and filter sets. The
 * constructor sets every field except nodesAlreadyTraversed, which only has a setter and stays
 * null until it is called. Lists are stored and returned by reference, so a change made through a
 * getter shows up for every holder of this object.
 */
package com.lanrarix.spectrum.contextgraph.server.common.query.model.discovery;

import java.io.Serializable;
import java.util.List;

public class DiscoverGraphParams implements Serializable {

  private String graphName;
  private List<Object> startingNodes;
  /**
   * Stored as a long, so limits beyond the int range are kept as given.
   */
  private long maxNodes;
  private boolean successors;
  private boolean predecessors;
  private List<String> edgeLabelFilters;
  private List<Object> priorSet;
  private List<Object> filterSet;
  /**
   * Not set by the constructor; it is null until setNodesAlreadyTraversed runs.
   */
  private List<Long> nodesAlreadyTraversed;

  public DiscoverGraphParams(String graphName, List<Object> startingNodes, long maxNodes, boolean successors, boolean predecessors, List<String> edgeLabelFilters, List<Object> priorSet, List<Object> filterSet) {
    this.graphName = graphName;
    this.startingNodes = startingNodes;
    this.maxNodes = maxNodes;
    this.successors = successors;
    this.predecessors = predecessors;
    this.edgeLabelFilters = edgeLabelFilters;
    this.priorSet = priorSet;
    this.filterSet = filterSet;
  }

  public String getGraphName() {
    return graphName;
  }

  public List<Object> getStartingNodes() {
    return startingNodes;
  }

  public long getMaxNodes() {
    return maxNodes;
  }

  public boolean isSuccessors() {
    return successors;
  }

  public boolean isPredecessors() {
    return predecessors;
  }

  public List<String> getEdgeLabelFilters() {
    return edgeLabelFilters;
  }

  public List<Object> getPriorSet() {
    return priorSet;
  }

  public List<Object> getFilterSet() {
    return filterSet;
  }

  public List<Long> getNodesAlreadyTraversed() {
    return nodesAlreadyTraversed;
  }

  /**
   * Replaces the reference outright; passing null clears it.
   */
  public void setNodesAlreadyTraversed(List<Long> nodesTraversed) {
    nodesAlreadyTraversed = nodesTraversed;
  }

}
