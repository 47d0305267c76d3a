package com.pb.spectrum.platform.server.common.api.flows.processflow;

public class JoinModel extends AbstractBranchModel {
    private String joinType;

    public JoinModel() {
    }

    public JoinModel(String joinType) {
        this.joinType = joinType;
    }

    public String getJoinType() {
        return joinType;
    }
}
