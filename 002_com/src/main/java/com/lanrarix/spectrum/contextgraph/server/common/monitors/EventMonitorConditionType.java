package com.lanrarix.spectrum.contextgraph.server.common.monitors;

/**
 * Represents a type of event monitor condition. Can be a node (item) condition or an edge
 * (relationship) condition.
 */
public enum EventMonitorConditionType {
  /**
   * Two values only; no constant stands for an unset type.
   */
  NODE,
  EDGE,
}
