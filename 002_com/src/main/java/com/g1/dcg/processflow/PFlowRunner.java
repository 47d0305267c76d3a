/*
 * Runs one process flow on the server as a Callable, creating it on the server and then polling
 * until it stops running. Each poll sleeps for an interval that grows from 600 ms up to
 * pollInterval, asks the server for file resources that need local reading or writing, and, if
 * there are any, submits a LocalFileHandler that streams them. It then reads the execution state
 * into the shared Result and sets the running flag the loop tests. After the loop it waits for
 * every submitted handler. Handler failures reach the server as job comments through
 * ExceptionCallbackListener.
 */
package com.g1.dcg.processflow;

import com.g1.dcg.executor.FileConnectException;
import com.g1.dcg.executor.LocalFileHandler;
import com.g1.dcg.executor.LocalFileResource;
import com.pb.spectrum.common.spring.web.RemoteSpectrumHttpSession;
import com.pb.spectrum.platform.server.common.streaming.StreamingService;
import com.pb.spectrum.platform.server.common.streaming.StreamingServiceFactory;
import com.pb.spectrum.platform.server.runtime.executors.api.job.FileResource;
import com.pb.spectrum.platform.server.runtime.executors.api.job.JobExecutorService;
import com.pb.spectrum.platform.server.runtime.executors.api.pflow.PflowExecutorService;
import com.pb.spectrum.platform.server.runtime.executors.api.pflow.PflowExecutorServiceException;
import com.pb.spectrum.platform.server.runtime.executors.api.pflow.ProcessFlowSubmitInfo;
import com.pb.spectrum.platform.server.runtime.executors.api.pflow.ProcessflowSettings;

import java.beans.ExceptionListener;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public class PFlowRunner implements Callable<Result> {
    /**
     * Used by getPFlowStatus to limit the back-to-back retries when the server reports no state.
     */
    private static final int MAX_STATUS_CHECKS = 3;
    private Result result;
    private String processFlowId;
    private boolean useSSL;
    private PflowExecutorService pflowExecutorService;
    private JobExecutorService jobExecutorService;
    private ExecutorService executor;
    private StreamingServiceFactory streamingServiceFactory;
    private ProcessflowSettings processflowSettings;
    private boolean running;
    /**
     * Milliseconds; the ceiling that the growing sleep in call reaches and then stays at.
     */
    private long pollInterval = 5000;
    private char delimiter;
    private RemoteSpectrumHttpSession remoteSession;

    PFlowRunner(String processFlowId,
                boolean useSSL,
                PflowExecutorService pflowExecutorService,
                JobExecutorService jobExecutorService,
                ProcessflowSettings processflowSettings,
                StreamingServiceFactory streamingServiceFactory, RemoteSpectrumHttpSession remoteSession) {
        this.processFlowId = processFlowId;
        this.useSSL = useSSL;
        this.pflowExecutorService = pflowExecutorService;
        this.jobExecutorService = jobExecutorService;
        this.processflowSettings = processflowSettings;
        this.streamingServiceFactory = streamingServiceFactory;
        this.remoteSession = remoteSession;
    }

    void setPollInterval(long value) {
        this.pollInterval = value;
    }

    public void setDelimiter(char delimiter) {
        this.delimiter = delimiter;
    }

    public void stop() {
        running = false;
    }

    public void setExecutor(ExecutorService executor) {
        this.executor = executor;
    }

    @Override
    public Result call() throws Exception {
        //calling startProcessFlow will create the process flow on the server-side
        ProcessFlowSubmitInfo submitInfo = pflowExecutorService.startProcessFlow(processFlowId, processflowSettings);
        // The Result must be created here, before any polling, because getLocalFileResources and
        // getPFlowStatus read the process id from it.
        result = new Result(processFlowId, submitInfo.getPflowId(), submitInfo.getPflowNum());
        result.setDelimiter(delimiter);
        ExceptionListener callbackListener = new ExceptionCallbackListener(jobExecutorService);
        boolean usingLocalExecutor = executor == null;
        // An executor injected through setExecutor is used and left running for its owner;
        // otherwise a cached pool is created here and shut down in the finally block.
        ExecutorService localExecutor = executor != null ? executor : Executors.newCachedThreadPool();
        try {
            List<Future<LocalFileHandler>> futures = new ArrayList<Future<LocalFileHandler>>();
            long progressiveInterval = 600l;
            do {
                try {
                    // An interrupt only prints its stack trace; polling goes on.
                    Thread.sleep(progressiveInterval);
                } catch (InterruptedException ie) {
                    ie.printStackTrace();
                }
                // The sleep grows by 25% each pass and is capped at pollInterval; with 5000 ms it
                // runs 600, 750, 937, 1171, 1463, 1828, 2285, 2856, 3570, 4462, then 5000 from
                // then on.
                progressiveInterval = ((progressiveInterval * 1.25) >= pollInterval) ? (pollInterval) : ((long) (progressiveInterval * 1.25));

                /*
                 * stream the local file resources reported by the server, if any
                 */
                Collection<LocalFileResource> localFileResources = getLocalFileResources();
                if (localFileResources != null && localFileResources.size() > 0) {
                    // A new streaming connection is made for each poll that reports resources,
                    // aimed at the runtime host and port returned by startProcessFlow and carrying
                    // the remote session's authorization header.
                    StreamingService streamingService = streamingServiceFactory.create(submitInfo.getRuntimeHostname(), submitInfo.getRuntimePort(), useSSL);
                    streamingService.setAuthString(remoteSession.getAuthorizationHeaderString());
                    LocalFileHandler fileHandler = new LocalFileHandler(submitInfo.getPflowId(), streamingService, localFileResources);
                    fileHandler.addExceptionListener(callbackListener);
                    futures.add(localExecutor.submit(fileHandler));
                }
                // Ends the loop as soon as the state is anything other than "running".
                checkPFlowStatus();
            } while (running);

            //At this point the pflow has finished but the client side threads that sync files may still be writing.
            //Wait for each of them to complete; the results themselves are not used.
            for (Future<LocalFileHandler> handler : futures) {
                // get() rethrows a handler's failure wrapped in ExecutionException, which then
                // leaves call without returning the Result.
                handler.get();
            }
            return result;
        } finally {
            if (usingLocalExecutor) {
                localExecutor.shutdown();
            }
        }
    }

    /**
     * Converts each server FileResource into a LocalFileResource with the same local filename,
     * input and append flags, and resource id; no resources gives an empty collection, which call
     * skips.
     */
    private Collection<LocalFileResource> getLocalFileResources() throws PflowExecutorServiceException {
        Collection<FileResource> fileResources = pflowExecutorService.getFileResources((this.result.getProcessId()));
        Collection<LocalFileResource> localFileResources = new ArrayList<LocalFileResource>();
        for (FileResource fileResource : fileResources) {
            localFileResources.add(new LocalFileResource(fileResource.getLocalFilename(), fileResource.isInput(), fileResource.isAppend(), fileResource.getResourceId()));
        }
        return localFileResources;
    }

    /**
     * Each poll overwrites the Result status, so the returned Result holds the last state seen,
     * the one that ended the loop.
     */
    private void checkPFlowStatus() throws PflowExecutorServiceException {
        String flowState = getPFlowStatus();
        this.result.setStatus(flowState);
        this.running = "running".equals(flowState);
    }

    /**
     *
     * @return the execution state of the process flow.
     * @throws PflowExecutorServiceException if the state cannot be retrieved after MAX_STATUS_CHECKS retries.
     */
    private String getPFlowStatus() throws PflowExecutorServiceException {
        // When the first read is null, the do-while, with its post-increment test against
        // MAX_STATUS_CHECKS (3), allows up to four more reads with no pause, five calls in all,
        // before throwing.
        int numberOfChecks = 0;
        String flowState = pflowExecutorService.getExecutionState(this.result.getProcessId());
        if (flowState == null) {
            do {
                flowState = pflowExecutorService.getExecutionState(this.result.getProcessId());
            } while (flowState == null && (numberOfChecks++ < MAX_STATUS_CHECKS));
            if (flowState == null) {
                throw new PflowExecutorServiceException("Unable to retrieve process flow status for id=" + this.result.getProcessNum());
            }
            return flowState;
        }
        return flowState;
    }

    /**
     * Reports file-streaming failures: every exception is printed. A FileConnectException is also
     * added as a comment on its job through the job executor service, and a failure while adding
     * that comment is only printed.
     */
    private class ExceptionCallbackListener implements ExceptionListener {
        private JobExecutorService jobExecutorService;

        ExceptionCallbackListener(JobExecutorService jobExecutorService) {
            this.jobExecutorService = jobExecutorService;
        }

        @Override
        public void exceptionThrown(Exception e) {
            if (e != null) {
                e.printStackTrace();
                if (e instanceof FileConnectException) {
                    try {
                        FileConnectException fce = (FileConnectException) e;
                        jobExecutorService.addComment(fce.getJobId(), fce.getMessage());
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                }

            }
        }
    }
}
