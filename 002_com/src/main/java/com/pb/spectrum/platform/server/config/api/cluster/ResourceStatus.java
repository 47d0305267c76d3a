package com.pb.spectrum.platform.server.config.api.cluster;

import java.io.Serializable;

/**
 * The status of a resource on the cluster.
 */
public class ResourceStatus implements Serializable {
}
