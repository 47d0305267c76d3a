/*
 * Declares a JAX-RS resource under /pflowexecutor for starting a process flow and then polling it.
 * startProcessFlow returns submit info whose pflowId is the key the two GET methods take in their
 * paths. Every method reports failure through PflowExecutorServiceException.
 */
package com.pb.spectrum.platform.server.runtime.executors.api.pflow;

import com.pb.spectrum.platform.server.runtime.executors.api.job.FileResource;

import java.util.Collection;

import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;

/**
 * <p/>
 * :description PflowExecutorService class is a remote facade for spectrum process flow executor.
 *
 */

@Path("/pflowexecutor")
public interface PflowExecutorService {

    /**
     * Posts JSON settings to start the flow named by the definition id in the path. The JSON
     * response carries the new run's id, number and runtime host and port.
     */
    @POST
    @Path("/{processFlowDefinitionId}/start")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    ProcessFlowSubmitInfo startProcessFlow(@PathParam("processFlowDefinitionId") String processFlowDefinitionId,
            ProcessflowSettings processflowSettings) throws PflowExecutorServiceException;

    @GET
    @Path("/pflow/{pflowId}/state")
    @Produces(MediaType.APPLICATION_JSON)
    String getExecutionState(@PathParam("pflowId") String pflowId) throws PflowExecutorServiceException;

    /**
     * Returns the file resources of one run as JSON, keyed by the run id that start returned.
     */
    @GET
    @Path("/pflow/{pflowId}/fileresources")
    @Produces(MediaType.APPLICATION_JSON)
    Collection<FileResource> getFileResources(@PathParam("pflowId") String pflowId) throws PflowExecutorServiceException;

}
