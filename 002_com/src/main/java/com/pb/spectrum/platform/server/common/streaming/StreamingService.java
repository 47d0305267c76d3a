package com.pb.spectrum.platform.server.common.streaming;

import java.io.IOException;
import java.io.InputStream;

/**
 * Streams the data of a job's file resources between a client and the runtime instance that runs the job.
 */
public interface StreamingService {

    /**
     * @param authString the value of the Authorization header sent with each transfer ("Bearer token")
     */
    void setAuthString(String authString);

    /**
     * Sends the data the job reads from the resource.
     */
    void write(String jobId, String resourceId, InputStream data) throws IOException;

    /**
     * Reads the data the job writes to the resource; the caller closes the stream.
     */
    InputStream read(String jobId, String resourceId) throws IOException;
}
