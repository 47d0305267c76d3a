/*
 * Lifecycle states of a cluster node, from starting through stopped.
 */
package com.pb.spectrum.platform.server.common.api.cluster;

public enum Status
{
    Starting,
    Started,
    Stopping,
    Stopped
}
