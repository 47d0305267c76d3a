package com.pb.spectrum.platform.server.common.api.flows.processflow;

public class SplitModel extends AbstractBranchModel {
    private String splitType;

    public SplitModel() {
    }

    public SplitModel(String splitType) {
        this.splitType = splitType;
    }

    public String getSplitType() {
        return splitType;
    }
}
