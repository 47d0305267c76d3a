/*
 * Serializable description of a process flow activity's connection points: five capability flags,
 * all false by default, and ordered lists of input and output location metadata, both starting
 * empty. The lists are returned as stored, so callers may add locations in place. It does not
 * override equals or hashCode, so two instances compare by identity.
 */
package com.pb.spectrum.platform.server.config.api.processflow;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ActivityInterface implements Serializable {
    /**
     * Flags are plain stored values. Nothing here checks them against the input and output lists,
     * so a caller can set dynamic inputs alongside a fixed list.
     */
    private boolean dynamicInputs;
    private boolean dynamicOutputs;
    private boolean splitCapable;
    private boolean joinCapable;
    private boolean requireConfig;
    private List<ActivityLocationMetadata> inputs = new ArrayList<>();
    private List<ActivityLocationMetadata> outputs = new ArrayList<>();

    public ActivityInterface() {
    }

    public boolean isDynamicInputs() {
        return dynamicInputs;
    }

    public void setDynamicInputs(boolean dynamicInputs) {
        this.dynamicInputs = dynamicInputs;
    }

    public boolean isDynamicOutputs() {
        return dynamicOutputs;
    }

    public void setDynamicOutputs(boolean dynamicOutputs) {
        this.dynamicOutputs = dynamicOutputs;
    }

    public boolean isSplitCapable() {
        return splitCapable;
    }

    public void setSplitCapable(boolean splitCapable) {
        this.splitCapable = splitCapable;
    }

    public boolean isJoinCapable() {
        return joinCapable;
    }

    public void setJoinCapable(boolean joinCapable) {
        this.joinCapable = joinCapable;
    }

    public boolean isRequireConfig() {
        return requireConfig;
    }

    public void setRequireConfig(boolean requireConfig) {
        this.requireConfig = requireConfig;
    }

    public List<ActivityLocationMetadata> getInputs() {
        return inputs;
    }

    public void setInputs(List<ActivityLocationMetadata> inputs) {
        this.inputs = inputs;
    }

    public List<ActivityLocationMetadata> getOutputs() {
        return outputs;
    }

    public void setOutputs(List<ActivityLocationMetadata> outputs) {
        this.outputs = outputs;
    }
}
