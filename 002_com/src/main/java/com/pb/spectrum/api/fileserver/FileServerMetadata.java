package com.pb.spectrum.api.fileserver;

import java.io.Serializable;

/**
 * What the server knows of the file servers of one protocol.
 */
public class FileServerMetadata implements Serializable {
}
