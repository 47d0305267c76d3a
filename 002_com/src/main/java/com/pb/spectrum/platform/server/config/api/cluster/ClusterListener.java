package com.pb.spectrum.platform.server.config.api.cluster;

import com.pb.spectrum.platform.server.common.api.cluster.ClusterNode;

/**
 * The Cluster Listener.
 */
public interface ClusterListener {

    /**
     * Node added.
     *
     * @param clusterNode the cluster node
     */
    void nodeAdded(ClusterNode clusterNode);

    /**
     * Node removed.
     *
     * @param clusterNode the cluster node
     */
    void nodeRemoved(ClusterNode clusterNode);

    /**
     * Member added.
     *
     * @param clusterNode the cluster node
     */
    void memberAdded(ClusterNode clusterNode);

    /**
     * Member removed.
     *
     * @param clusterNode the cluster node
     */
    void memberRemoved(ClusterNode clusterNode);
}
