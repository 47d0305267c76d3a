/*
 * Lists the two statistic kinds, Count and Average, and each carries a string identical to its
 * constant name.
 */
package com.lanrarix.spectrum.contextgraph.server.api.graph.dbaccess.analyze;

import java.io.Serializable;

public enum GraphDataStatisticsType implements Serializable {
    Count ("Count"),
    Average ("Average")
    ;
    private String statistcsType;

     GraphDataStatisticsType(String type) {
        this.statistcsType = type;
    }

    public String getStatistcsType() {
        return statistcsType;
    }
}
