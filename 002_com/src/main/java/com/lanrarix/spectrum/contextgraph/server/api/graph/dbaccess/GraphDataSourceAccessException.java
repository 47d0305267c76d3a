/*
 * Checked exception for graph data source failures, with constructors for no detail, a message, a
 * wrapped cause, or both.
 */
package com.lanrarix.spectrum.contextgraph.server.api.graph.dbaccess;

public class GraphDataSourceAccessException extends Exception {

    public GraphDataSourceAccessException(){super();}

    public GraphDataSourceAccessException(String message){
        super(message);
    }

    public GraphDataSourceAccessException(Throwable e) {
        super(e);
    }

    public GraphDataSourceAccessException(String message, Throwable e) {
        super(message, e);
    }

}
