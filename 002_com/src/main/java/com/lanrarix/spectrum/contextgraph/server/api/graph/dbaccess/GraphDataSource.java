/*
 * Represents one graph handed out by a provider; callers begin a transaction to get a processor
 * for reads, imports, analysis and schema work, then commit or roll back on this same object.
 */
package com.lanrarix.spectrum.contextgraph.server.api.graph.dbaccess;

import com.lanrarix.spectrum.contextgraph.server.api.graph.datatypes.GraphDataSourceTypeConverter;

/*
    Graph Datasource Access layer
 */
public interface GraphDataSource {
    void setOperationName(String opertionName);
    GraphDataSourceTypeConverter getTypeConverter();

    GraphDataSourceProcessor beginTransaction(GraphDataSourceTransactionType graphDataSourceAccessType)
            throws GraphDataSourceAccessException;

    /**
     * Takes a config that adds a timeout to the transaction type.
     */
    GraphDataSourceProcessor beginTransaction(GraphTransactionConfig graphTransactionConfig)
            throws GraphDataSourceAccessException;

    void commitTransaction() throws GraphDataSourceAccessException;

    void createSession();

    void closeSession();

    void rollBack() throws GraphDataSourceAccessException;

}
