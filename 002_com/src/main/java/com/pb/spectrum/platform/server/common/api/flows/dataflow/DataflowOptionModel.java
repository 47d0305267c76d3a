/*
 * Pairs one option with the list of targets it applies to, as a plain mutable bean whose equality
 * and hash cover both parts.
 */
package com.pb.spectrum.platform.server.common.api.flows.dataflow;

import java.util.List;
import java.util.Objects;

public class DataflowOptionModel
{
    private OptionModel option;
    /**
     * Stored as given and null on a default-built instance, unlike the empty collections
     * DataflowModel starts with.
     */
    private List<OptionTargetModel> optionTargets;

    public DataflowOptionModel() {
    }

    public DataflowOptionModel(OptionModel option, List<OptionTargetModel> optionTargets) {
        this.option = option;
        this.optionTargets = optionTargets;
    }

    public OptionModel getOption() {
        return option;
    }

    public void setOption(OptionModel option) {
        this.option = option;
    }

    public void setOptionTargets(List<OptionTargetModel> optionTargets) {
        this.optionTargets = optionTargets;
    }

    public List<OptionTargetModel> getOptionTargets() {
        return optionTargets;
    }

    /**
     * Equal when both the option and the target list match, with the list compared in order.
     * DataflowModel keeps these in a HashSet, so changing either part after insertion leaves the
     * element in the wrong bucket of that set.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        DataflowOptionModel that = (DataflowOptionModel) o;
        return Objects.equals(option, that.option) &&
                Objects.equals(optionTargets, that.optionTargets);
    }

    @Override
    public int hashCode() {
        return Objects.hash(option, optionTargets);
    }

    @Override
    public String toString() {
        return "DataflowOptionModel{" +
                "option=" + option +
                ", optionTargets=" + optionTargets +
                '}';
    }
}
