/*
 * Carries a dataflow's id, name, type and exposed flag, all set once in the constructor with no
 * setters to change them. No equals is defined, so instances compare by identity.
 */
package com.pb.spectrum.platform.server.config.api.dataflow;

/**
 * A DataflowInfo contain information about a dataflow.
 *
 */
public class DataflowInfo {
    private String id;
    private String name;
    private DataflowType dataflowType;
    private boolean exposed;

    public static final String DATAFLOW_LABEL = "platform_Dataflow";

    public DataflowInfo(String id, String name, DataflowType dataflowType, boolean exposed) {
        this.id = id;
        this.name = name;
        this.dataflowType = dataflowType;
        this.exposed = exposed;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public DataflowType getDataflowType() {
        return dataflowType;
    }

    public boolean isExposed() {
        return exposed;
    }

    @Override
    public String toString() {
        // The exposed flag is left out of this text, so two infos differing only in exposure print
        // the same.
        return "DataflowInfo{" +
                "id='" + id + '\'' +
                ", name='" + name + '\'' +
                ", dataflowType=" + dataflowType +
                '}';
    }
}
