/*
 * Lists the run states a profile can report, each paired with its display label in status.
 */
package com.pb.spectrum.profiling.cli.model;

import java.io.Serializable;

public enum ProfileRunStatus implements Serializable {
    SUBMITTED("Submitted"),
    COMPLETED("Completed"),
    IN_PROGRESS("In Progress"),
    CANCELLED("Cancelled"),
    ERROR("Error"),
    QUEUED("Queued"),
    ;

    String status;
    ProfileRunStatus(String value) {
        status = value;
    }
}
