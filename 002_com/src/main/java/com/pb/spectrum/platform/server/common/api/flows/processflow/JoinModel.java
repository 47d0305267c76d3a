/*
 * Branch model carrying a join type string, which is set only through the constructor.
 */
package com.pb.spectrum.platform.server.common.api.flows.processflow;

import java.util.Objects;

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

    /**
     * Equality checks the exact class and the joinType string alone, and hashCode uses the same
     * single field, so equal objects hash alike.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        JoinModel that = (JoinModel) o;
        return Objects.equals(joinType, that.joinType);
    }

    @Override
    public int hashCode() {
        return Objects.hash(joinType);
    }
}
