/*
 * Processing metadata for a batch job. It adds a job id, job name and processor name to the user
 * name held by ProcessingMetadata, all set once in the constructor, and reports
 * JOB_PROCESSING_METADATA_TYPE instead of the base type.
 */
package com.lanrarix.spectrum.contextgraph.server.common.api;

public class JobProcessingMetadata extends ProcessingMetadata {
    private final String jobId;
    private final String batchJobName;
    private final String batchProcessorName;

    public JobProcessingMetadata(String loggedInUserName, String jobId, String batchJobName, String batchProcessorName) {
        super(loggedInUserName);
        this.jobId = jobId;
        this.batchJobName = batchJobName;
        this.batchProcessorName = batchProcessorName;
    }

    public String getJobId() {
        return jobId;
    }

    public String getBatchJobName() {
        return batchJobName;
    }

    public String getBatchProcessorName() {
        return batchProcessorName;
    }

    @Override
    public ProcessingMetadataType getProcessingMetadataType() {
        return ProcessingMetadataType.JOB_PROCESSING_METADATA_TYPE;
    }
}
