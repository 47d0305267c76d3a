package com.g1.dcg.executor;

import com.pb.spectrum.platform.server.common.streaming.StreamingService;

import java.beans.ExceptionListener;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.Callable;

import org.apache.commons.io.IOUtils;

/**
 * Streams the local files of a job: an input file is sent to the server, an output file is written
 * (or appended to) with what the server sends. A file that fails is reported to the exception listeners
 * as a FileConnectException; the other files go on.
 */
public class LocalFileHandler implements Callable<LocalFileHandler> {
    private final String jobId;
    private final StreamingService streamingService;
    private final Collection<LocalFileResource> resources;
    /**
     * Every listener gets every failure; with no listeners, failures pass silently.
     */
    private final List<ExceptionListener> listeners = new ArrayList<ExceptionListener>();

    public LocalFileHandler(String jobId, StreamingService streamingService, Collection<LocalFileResource> resources) {
        this.jobId = jobId;
        this.streamingService = streamingService;
        this.resources = resources;
    }

    public void addExceptionListener(ExceptionListener listener) {
        listeners.add(listener);
    }

    @Override
    public LocalFileHandler call() {
        // Files are handled one after another, in the collection's iteration order.
        for (LocalFileResource resource : resources) {
            try {
                // Input files go up to the server; every other file is filled from it.
                if (resource.isInput()) {
                    try (InputStream in = new FileInputStream(resource.getLocalFilename())) {
                        streamingService.write(jobId, resource.getResourceId(), in);
                    }
                } else {
                    try (InputStream in = streamingService.read(jobId, resource.getResourceId());
                         OutputStream out = new FileOutputStream(resource.getLocalFilename(), resource.isAppend())) {
                        IOUtils.copy(in, out);
                    }
                }
            } catch (Exception e) {
                FileConnectException fce = new FileConnectException(jobId,
                        "Unable to stream local file " + resource.getLocalFilename() + ": " + e.getMessage(), e);
                for (ExceptionListener listener : listeners) {
                    listener.exceptionThrown(fce);
                }
            }
        }
        // Returns itself, so a Future from an executor yields this handler.
        return this;
    }
}
