/*
 * Mutable holder of a cluster address string and an HttpInfo. Both stay null until their setters
 * run, since only the implicit no-arg constructor exists.
 */
package com.pb.spectrum.platform.server.common.cluster;

import com.pb.spectrum.platform.server.common.api.cluster.HttpInfo;

/**
 * Address and HTTP settings the local node announces to the cluster.
 */
public class ClusterInfo {
    private String clusterAddress;
    private HttpInfo httpInfo;

    public String getClusterAddress() {
        return clusterAddress;
    }

    public void setClusterAddress(String clusterAddress) {
        this.clusterAddress = clusterAddress;
    }

    public HttpInfo getHttpInfo() {
        return httpInfo;
    }

    public void setHttpInfo(HttpInfo httpInfo) {
        this.httpInfo = httpInfo;
    }
}
