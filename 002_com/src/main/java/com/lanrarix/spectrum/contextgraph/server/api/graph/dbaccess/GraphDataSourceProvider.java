/*
 * Manages a graph database connection built from Properties and hands out GraphDataSource handles
 * per graph name, which it can also replace or delete.
 */
package com.lanrarix.spectrum.contextgraph.server.api.graph.dbaccess;

import java.util.Properties;

/*
    Provider to create connection with graph database
 */
public interface GraphDataSourceProvider {
    /**
     * Checks connection properties and signals failure by throwing rather than by returning a
     * flag.
     */
    void testConnection(Properties connectionProperties) throws GraphDataSourceAccessException;
    void closeConnection();
    void createDatabaseConnection(Properties connectionProperties) throws GraphDataSourceAccessException;
    boolean isConnectionEstablished();
    GraphDataSource getGraph(String graphName, Properties properties, boolean createGraph) throws GraphDataSourceAccessException;
    GraphDataSource replaceAndGetGraph(String graphName, Properties properties) throws GraphDataSourceAccessException;
    void deleteGraph(String graphName, Properties properties) throws GraphDataSourceAccessException ;
}
