package com.g1.dcg.executor;

/**
 * A local file of a job could not be streamed to or from the server.
 */
public class FileConnectException extends Exception {
    /**
     * Names the job the failed file belongs to; the message names only the file.
     */
    private final String jobId;

    public FileConnectException(String jobId, String message, Throwable cause) {
        super(message, cause);
        this.jobId = jobId;
    }

    public String getJobId() {
        return jobId;
    }
}
