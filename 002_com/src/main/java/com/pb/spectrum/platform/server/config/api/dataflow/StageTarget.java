/*
 * Points a dataflow option at one stage, found by stage id, and can rename the option for that
 * stage. Matching ignores the stage name. The option name is replaced only when a non-blank name
 * is stored here.
 */
package com.pb.spectrum.platform.server.config.api.dataflow;

import java.util.Objects;

import javax.xml.bind.annotation.XmlType;

@XmlType(name = "StageTarget")
public class StageTarget extends OptionTarget {
    private String stageId;
    private String optionName;

    public String getOptionName() {
        return optionName;
    }

    public void setOptionName(String optionName) {
        this.optionName = optionName;
    }

    public String getStageId() {
        return stageId;
    }

    public void setStageId(String stageId) {
        this.stageId = stageId;
    }

    @Override
    public boolean matches(String stageId, String stageName) {
        return this.stageId.equals(stageId);
    }

    @Override
    public String translateOptionName(String optionName) {
        return this.optionName != null && this.optionName.trim().length() > 0 ? this.optionName : optionName;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        if (!super.equals(o)) return false;
        StageTarget that = (StageTarget) o;
        return Objects.equals(stageId, that.stageId) &&
                Objects.equals(optionName, that.optionName);
    }

    @Override
    public int hashCode() {
        return Objects.hash(super.hashCode(), stageId, optionName);
    }

    @Override
    public String toString() {
        return "StageTarget{" +
                "stageId='" + stageId + '\'' +
                ", optionName='" + optionName + '\'' +
                '}';
    }
}
