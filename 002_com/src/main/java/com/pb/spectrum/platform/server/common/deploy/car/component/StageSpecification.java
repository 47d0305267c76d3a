package com.pb.spectrum.platform.server.common.deploy.car.component;

import com.pb.spectrum.platform.server.common.deploy.car.stage.StageMetadata;

/**
 * The <code>StageSpecification</code> is the base class for component specifications.
 * A stage specification encapsulates the stage metadata.
 */
public abstract class StageSpecification {
    /** Stage metadata. */
    private StageMetadata metadata;

    /**
     * Constructs a <code>StageSpecification</code> given the stage metadata.
     * @param metadata reflective metadata for the stage
     */
    public StageSpecification(StageMetadata metadata) {
        // Stored as given; null is not rejected.
        this.metadata = metadata;
    }
    
    /**
     * Gets the stage metadata.
     * @return stage metadata
     */
    public StageMetadata getMetadata() {
        return metadata;
    }

    /**
     * Returns a string representation of the stage specification.
     * @return string representation of the stage specification
     */
    @Override
    public String toString() {
        // String concatenation prints a null metadata as "null" instead of throwing.
        return "StageSpecification{" +
               "metadata=" + metadata +
               '}';
    }
}
