package com.pb.spectrum.api.http;

import java.io.InputStream;

/**
 * Body of a Response. The caller owns the stream returned by getContent.
 */
public interface Entity {
    InputStream getContent() throws HttpClientException;            //returned input stream MUST be closed by consumer
}
