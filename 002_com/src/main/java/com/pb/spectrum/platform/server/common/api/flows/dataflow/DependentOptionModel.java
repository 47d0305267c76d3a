/*
 * An option that another depends on, named together with the value that counts as enabled, as a
 * mutable bean with value equality over both fields.
 */
package com.pb.spectrum.platform.server.common.api.flows.dataflow;

import java.util.Objects;

public class DependentOptionModel {
    private String name;
    /**
     * Defaults to "Y", so a model whose enabled value was never set compares and hashes as if it
     * were "Y"; setting null replaces the default.
     */
    private String enabledValue = "Y";

    public DependentOptionModel() {
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getEnabledValue() {
        return enabledValue;
    }

    public void setEnabledValue(String enabledValue) {
        this.enabledValue = enabledValue;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        DependentOptionModel that = (DependentOptionModel) o;
        return Objects.equals(name, that.name) &&
                Objects.equals(enabledValue, that.enabledValue);
    }

    @Override
    public int hashCode() {
        return Objects.hash(name, enabledValue);
    }
}
