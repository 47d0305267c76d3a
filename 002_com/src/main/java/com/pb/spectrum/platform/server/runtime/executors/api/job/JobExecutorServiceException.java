package com.pb.spectrum.platform.server.runtime.executors.api.job;

/**
 * Thrown when a job can't be started or followed on the server.
 */
public class JobExecutorServiceException extends Exception {

    public JobExecutorServiceException(String message) {
        super(message);
    }
}
