package com.pb.spectrum.api.product.job;

import com.pb.spectrum.api.remoting.MessageType;
import com.pb.spectrum.api.remoting.NodeFilter;
import com.pb.spectrum.api.remoting.RemoteManager;

import java.util.Map;

/**
 * Mechanism to submit and execute a job in Platform.
 */
@RemoteManager(
    contextName = "PlatformRuntime",
    beanName = "productJobExecutor",
    nodeType = NodeFilter.Runtime,
    destinationType = MessageType.PointToPoint,
    async = false
)
public interface ProductJobExecutor {
    /**
     * This constant is separate from the beanName "productJobExecutor" in the annotation. The
     * annotation sends calls point-to-point to a Runtime node with async set to false.
     */
    String BEAN_NAME = "Platform.JobExecutor";

    /**
     * Start a synchronized job execution. Blocks caller until job execution has finished.
     *
     * @param execDefName Job execution definition name
     * @param runtimeParameters Runtime specific parameters for job execution.
     * @param authParameters Parameters that specify which APIs the job using
     * @param jobParameters Parameters that the job will use
     * @return Job ID if the job executed successfully.
     * @throws ProductJobExecutorException Exception thrown if any error during job execution.
     */
    String startJob(String execDefName,
                    Map<String, String> runtimeParameters,
                    Map<String, String> authParameters,
                    Map<String, String> jobParameters) throws ProductJobExecutorException;

    /**
     * Start a synchronized job execution. Blocks caller until job execution has finished.
     * @param execDefName Job execution definition name
     * @param sessionID Platform session ID for context management
     * @param runtimeParameters Runtime specific parameters for job execution.
     * @param authParameters Parameters that specify which APIs the job using
     * @param jobParameters Parameters that the job will use
     * @return Job ID if the job executed successfully.
     * @throws ProductJobExecutorException Exception thrown if any error during job execution.
     */
    String startJob(String execDefName,
                    String sessionID,
                    Map<String, String> runtimeParameters,
                    Map<String, String> authParameters,
                    Map<String, String> jobParameters) throws ProductJobExecutorException;

    /**
     * Query status of job execution.
     *
     * @param jobID Click job ID.
     * @return Status of job.
     * @throws ProductJobExecutorException Exception thrown if any error during job execution.
     */
    ProductJobExecutionStatus getExecutionState(String jobID) throws ProductJobExecutorException;

    /**
     * Cancel job execution.
     * @param jobID Click job ID.
     * @param sessionId Session id of user.
     * @throws ProductJobExecutorException Exception thrown if any error during job execution.
     */
    void cancelJob(String jobID, String sessionId) throws ProductJobExecutorException;

    /**
     * Query if job is complete.
     *
     * @param jobID Click job ID.
     * @return True if job is done, false if not done.
     * @throws ProductJobExecutorException Exception thrown if any error during job execution.
     */
    boolean isComplete(String jobID) throws ProductJobExecutorException;


    /**
     * Delete job execution state
     *
     * @param jobID Click job ID.
     * @throws ProductJobExecutorException Exception thrown if any error during job execution.
     */
    default void deleteExecutionState(String jobID) throws ProductJobExecutorException {
        // UnsupportedOperationException is unchecked and is not a ProductJobExecutorException.
        // Callers that catch only the declared exception will not catch it unless the
        // implementation overrides this method.
        throw new UnsupportedOperationException();
    }

}
