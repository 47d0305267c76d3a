/*
 * A group target of an option, carrying a type string.
 */
package com.pb.spectrum.platform.server.common.api.flows.dataflow;

import java.util.Objects;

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

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        GroupTargetModel that = (GroupTargetModel) o;
        // Equality and hash look only at class and type; super.equals is not called, so any state
        // inherited from OptionTargetModel plays no part.
        return Objects.equals(type, that.type);
    }

    @Override
    public int hashCode() {
        return Objects.hash(type);
    }
}
