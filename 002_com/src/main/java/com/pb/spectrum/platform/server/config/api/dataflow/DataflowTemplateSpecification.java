/*
 * Serializable template specification with no fields; only a no-argument constructor exists.
 */
package com.pb.spectrum.platform.server.config.api.dataflow;

import java.io.Serializable;

public class DataflowTemplateSpecification implements Serializable {
    public DataflowTemplateSpecification() {
    }
}
