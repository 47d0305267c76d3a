package com.pb.spectrum.platform.server.runtime.executors.api.job;

import com.fasterxml.jackson.annotation.JsonTypeName;

import java.io.Serializable;

/**
 * <p/>
 * :description The result of a job's execution, as the job executor reports it.
 *
 */
@JsonTypeName("jobExecutionResult")
public class JobExecutionResult implements Serializable {
}
