package com.g1.dcg.executor;

import com.pb.spectrum.platform.server.runtime.executors.api.job.FileResource;

/**
 * A file resource of a job that is a file on the client's machine.
 */
public class LocalFileResource extends FileResource {

    public LocalFileResource(String localFilename, boolean input, boolean append, String resourceId) {
        // The superclass takes resourceId first, unlike this constructor's order.
        super(resourceId, localFilename, input, append);
    }
}
