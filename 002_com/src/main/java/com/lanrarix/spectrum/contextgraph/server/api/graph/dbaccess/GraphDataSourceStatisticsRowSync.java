/*
 * Iterates rows, offering each next item either as a plain data row or as a statistics row,
 * guarded by hasNext.
 */
package com.lanrarix.spectrum.contextgraph.server.api.graph.dbaccess;

import com.lanrarix.spectrum.contextgraph.server.api.graph.dbaccess.analyze.GraphDataSourceStatisticsRow;
import com.lanrarix.spectrum.contextgraph.server.api.graph.dbaccess.read.GraphDataSourceRow;

public interface GraphDataSourceStatisticsRowSync {
    boolean hasNext();
    GraphDataSourceRow getNextGraphDataSourceRow();
    GraphDataSourceStatisticsRow getNextGraphDataSourceStatisticsRow();
}
