/*
 * Lists the four kinds a dataflow can take; DataflowModel defaults to Subflow.
 */
package com.pb.spectrum.platform.server.common.api.flows.dataflow;

public enum DataflowTypeModel
{
    Service, Job, Subflow, Child
}
