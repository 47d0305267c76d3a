/*
 * Extends the activity interface with a mutable list of stage options.
 */
package com.pb.spectrum.platform.server.config.api.processflow;

import com.g1.dcg.stage.metadata.Option;

import java.util.ArrayList;
import java.util.List;

public class JobActivityInterface extends ActivityInterface {
    /**
     * Starts as an empty list, and setOptions swaps in the caller's list as given, even null.
     */
    private List<Option> options = new ArrayList<>();

    public JobActivityInterface() {
    }

    public List<Option> getOptions() {
        return options;
    }

    public void setOptions(List<Option> options) {
        this.options = options;
    }
}
