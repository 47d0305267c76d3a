package com.pb.spectrum.api.product.job;

/**
 * The state of a job started by a {@link ProductJobExecutor}.
 */
public enum ProductJobExecutionStatus {
    RUNNING, SUCCEEDED, FAILED, CANCELED
}
