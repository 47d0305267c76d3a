/*
 * Option target that matches every stage whose name equals its type string, ignoring the stage id,
 * and leaves option names unchanged.
 */
package com.pb.spectrum.platform.server.config.api.dataflow;

import java.util.Objects;

import javax.xml.bind.annotation.XmlType;

@XmlType(name = "GroupTarget")
public class GroupTarget extends OptionTarget {
    private String type;

    public GroupTarget() {
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public boolean matches(String stageId, String stageName) {
        return type != null && type.equals(stageName);
    }

    @Override
    public String translateOptionName(String optionName) {
        return optionName;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        if (!super.equals(o)) return false;
        GroupTarget that = (GroupTarget) o;
        return Objects.equals(type, that.type);
    }

    @Override
    public int hashCode() {
        return Objects.hash(super.hashCode(), type);
    }
}
