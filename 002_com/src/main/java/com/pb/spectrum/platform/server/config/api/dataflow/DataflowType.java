/*
 * Four dataflow kinds, written to and read from XML by constant name.
 */
package com.pb.spectrum.platform.server.config.api.dataflow;

public enum DataflowType {
    Service,
    Job,
    Subflow,
    Child
}
