/*
 * Tells a plain ProcessingMetadata apart from its job subclass, one value for each class.
 */
package com.lanrarix.spectrum.contextgraph.server.common.api;

public enum ProcessingMetadataType {
    PROCESSING_METADATA_TYPE,
    JOB_PROCESSING_METADATA_TYPE
}
