/*
 * Callbacks that report a cluster node's lifecycle. A node is announced once with its full
 * ClusterNode, and status changes and removal are then identified by node id and type. The
 * RemoteManager annotation names the PlatformConfiguration context, the
 * clusterConfigurationManager bean, the configuration node filter and point-to-point delivery for
 * these calls.
 */
package com.pb.spectrum.platform.server.common.cluster;

import com.pb.spectrum.api.remoting.MessageType;
import com.pb.spectrum.api.remoting.NodeFilter;
import com.pb.spectrum.api.remoting.RemoteManager;
import com.pb.spectrum.common.NodeType;
import com.pb.spectrum.platform.server.common.api.cluster.ClusterNode;
import com.pb.spectrum.platform.server.common.api.cluster.Status;

@SuppressWarnings("UnusedDeclaration")
@RemoteManager(contextName = "PlatformConfiguration", beanName = "clusterConfigurationManager", nodeType = NodeFilter.Configuration, destinationType = MessageType.PointToPoint)
public interface ClusterNodeListener {
    void nodeAdded(ClusterNode clusterNode);
    void nodeStatusUpdated(String nodeId, NodeType nodeType, Status status);
    void nodeRemoved(String nodeId, NodeType nodeType);
}
