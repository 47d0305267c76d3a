/*
 * Lists the kinds of graph events; each constant carries a string equal to its own name, returned
 * by getGraphEventType.
 */
package com.lanrarix.spectrum.contextgraph.server.api.graph.cdc;

import java.io.Serializable;

public enum GraphEventType implements Serializable {

    WRITE("WRITE"),
    DELETE("DELETE"),
    SPLIT("SPLIT"),
    MERGE("MERGE");

    private String graphEventType;
    GraphEventType(String graphEventType){
        this.graphEventType = graphEventType;
    }
    public String getGraphEventType(){
        return  this.graphEventType;
    }
}
