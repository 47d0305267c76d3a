/*
 * Branch model carrying a split type string, which is set only through the constructor.
 */
package com.pb.spectrum.platform.server.common.api.flows.processflow;

import java.util.Objects;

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

    /**
     * Equality checks the exact class and the splitType string alone, and hashCode uses the same
     * single field, so equal objects hash alike.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        SplitModel that = (SplitModel) o;
        return Objects.equals(splitType, that.splitType);
    }

    @Override
    public int hashCode() {
        return Objects.hash(splitType);
    }
}
