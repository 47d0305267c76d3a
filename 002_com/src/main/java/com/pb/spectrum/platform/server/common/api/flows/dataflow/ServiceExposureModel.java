/*
 * Empty abstract base for the REST and SOAP service exposure types.
 */
package com.pb.spectrum.platform.server.common.api.flows.dataflow;

public abstract class ServiceExposureModel
{
}
