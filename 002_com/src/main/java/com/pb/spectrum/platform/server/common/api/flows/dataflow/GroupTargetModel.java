package com.pb.spectrum.platform.server.common.api.flows.dataflow;

public class GroupTargetModel extends OptionTargetModel {
    private String type;

    public GroupTargetModel() {
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
