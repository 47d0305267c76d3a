/*
 * Pull-style cursor over GraphDataSourceRow results, read in a hasNext and next loop like an
 * Iterator.
 */
package com.lanrarix.spectrum.contextgraph.server.api.graph.dbaccess.read;

public interface GraphDataSourceRowSync {
  boolean hasNext();

  GraphDataSourceRow next();
}
