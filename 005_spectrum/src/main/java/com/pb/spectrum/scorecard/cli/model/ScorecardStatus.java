/*
 * Fixed set of scorecard states, each paired with a display label.
 */
package com.pb.spectrum.scorecard.cli.model;

import java.io.Serializable;

public enum  ScorecardStatus implements Serializable {
    COMPLETED("Completed"),
    EVALUATING("Evaluating"),
    NO_DATA("No_Data"),
    ERROR("Error"),
    CANCELLED("Cancelled");
    /**
     * The label has package access and no getter in this enum.
     */
    String status;

    ScorecardStatus(String status) {
        this.status = status;
    }
}
