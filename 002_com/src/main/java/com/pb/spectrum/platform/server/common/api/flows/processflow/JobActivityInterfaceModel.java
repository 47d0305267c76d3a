/*
 * Activity interface carrying a list of OptionModel entries. The list starts null, and the setter
 * keeps the caller's reference.
 */
package com.pb.spectrum.platform.server.common.api.flows.processflow;

import com.pb.spectrum.platform.server.common.api.flows.dataflow.OptionModel;

import java.util.List;

public class JobActivityInterfaceModel extends ActivityInterfaceModel {
    private List<OptionModel> options;

    public JobActivityInterfaceModel() {
    }

    public List<OptionModel> getOptions() {
        return options;
    }

    public void setOptions(List<OptionModel> options) {
        this.options = options;
    }
}
