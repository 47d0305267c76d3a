/*
 * JAX-RS remote interface under /jobexecutor for starting jobs and following them. startJob posts
 * the JSON JobOptions for a job definition and returns a JobSubmitInfo. Its job id then fills the
 * {jobId} path segment of the state, comment and result calls, so a job must be started before
 * those calls apply. Every method can throw JobExecutorServiceException.
 */
package com.pb.spectrum.platform.server.runtime.executors.api.job;

import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.PUT;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;

/**
 * <p/>
 * :description JobExecutorService class is a remote facade for spectrum job executor.
 * 
 *
 */

@Path("/jobexecutor")
public interface JobExecutorService {

    @POST
    @Path("/{jobDefinitionId}/start")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    JobSubmitInfo startJob(@PathParam("jobDefinitionId") String jobDefinitionId,
            JobOptions jobOptions) throws JobExecutorServiceException;

    @GET
    @Path("/job/{jobId}/state")
    @Produces(MediaType.APPLICATION_JSON)
    String getExecutionState(@PathParam("jobId") String jobId) throws JobExecutorServiceException;

    /**
     * The comment text arrives as the JSON request body, and the call returns no content.
     */
    @PUT
    @Path("/job/{jobId}/comments")
    @Consumes(MediaType.APPLICATION_JSON)
    void addComment(@PathParam("jobId") String jobId, String comment) throws JobExecutorServiceException;

    @GET
    @Path("/job/{jobId}/result")
    @Produces(MediaType.APPLICATION_JSON)
    JobExecutionResult getExecutionResult(@PathParam("jobId") String jobId) throws JobExecutorServiceException;

}
