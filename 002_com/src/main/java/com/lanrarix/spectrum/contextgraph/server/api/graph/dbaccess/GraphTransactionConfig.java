/*
 * Carries a transaction type fixed at construction plus an optional timeout in milliseconds.
 */
package com.lanrarix.spectrum.contextgraph.server.api.graph.dbaccess;

public class GraphTransactionConfig {

    private GraphDataSourceTransactionType graphDataSourceTransactionType;

    /**
     * Starts at -1 until setTimeOutInMillis is called; the type field has no setter, so only the
     * timeout can change after construction.
     */
    private long timeOutInMillis = -1;

    public GraphTransactionConfig(GraphDataSourceTransactionType graphDataSourceTransactionType){
        this.graphDataSourceTransactionType = graphDataSourceTransactionType;
    }

    public long getTimeOutInMillis() {
        return timeOutInMillis;
    }

    public void setTimeOutInMillis(long timeOutInMillis) {
        this.timeOutInMillis = timeOutInMillis;
    }

    public GraphDataSourceTransactionType getGraphDataSourceTransactionType() {
        return graphDataSourceTransactionType;
    }

}
