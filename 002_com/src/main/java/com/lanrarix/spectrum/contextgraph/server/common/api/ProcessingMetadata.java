/*
 * Holds the user name behind a processing run in a final field. The type getter returns the base
 * type, and JobProcessingMetadata overrides it.
 */
package com.lanrarix.spectrum.contextgraph.server.common.api;

public class ProcessingMetadata {
    private final String loggedInUserName;

    public ProcessingMetadata(String loggedInUserName) {
        this.loggedInUserName = loggedInUserName;
    }

    public String getLoggedInUserName() {
        return loggedInUserName;
    }

    public ProcessingMetadataType getProcessingMetadataType() {
        return ProcessingMetadataType.PROCESSING_METADATA_TYPE;
    }
}
