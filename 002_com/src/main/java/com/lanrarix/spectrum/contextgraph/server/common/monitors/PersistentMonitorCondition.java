/*
 * Maps each monitor name to its list of event monitor conditions, in a HashMap created empty at
 * construction.
 */
package com.lanrarix.spectrum.contextgraph.server.common.monitors;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.bind.annotation.XmlType;

/**
 * Holds the event monitor conditions of monitors, keyed by monitor name.
 */
@XmlType(name = "PersistentMonitorCondition")
public class PersistentMonitorCondition {

  /**
   * Keys are monitor names and values are the lists passed in, stored as given.
   */
  Map<String, List<EventMonitorCondition>> eventMonitorConditionsMap;

  public PersistentMonitorCondition() {
    eventMonitorConditionsMap = new HashMap<>();
  }

  /**
   * A repeated name replaces the earlier list rather than merging with it.
   */
  public void addEventMonitorConditions(String monitorName, List<EventMonitorCondition> eventMonitorConditions) {
    eventMonitorConditionsMap.put(monitorName, eventMonitorConditions);
  }

  /**
   * Returns the live map, so changes made by callers affect this holder.
   */
  public Map<String, List<EventMonitorCondition>> getEventMonitorConditionsMap() {
    return eventMonitorConditionsMap;
  }
}
