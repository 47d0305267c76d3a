/*
 * Describes a query's input data, with defaults of 100 for batch size and -1 for batch start and
 * limit.
 */
package com.lanrarix.spectrum.contextgraph.server.api.graph.dbaccess.read.query;

import java.util.Map;

public interface QueryModel {
  default int getBatchSize() {
    return 100;
  }

  default int getBatchStart() {
    return -1;
  }

  default long getLimit() {
    return -1;
  }

  Map<String, Object> getInputData();
}
