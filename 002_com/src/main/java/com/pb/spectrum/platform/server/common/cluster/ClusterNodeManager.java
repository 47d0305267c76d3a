/*
 * Gives access to the local node's ClusterNode and the number of nodes in the cluster.
 */
package com.pb.spectrum.platform.server.common.cluster;

import com.pb.spectrum.platform.server.common.api.cluster.ClusterNode;

public interface ClusterNodeManager extends ClusterNodeProvider {
    ClusterNode getClusterNode();
    int getNodeCount();
}
