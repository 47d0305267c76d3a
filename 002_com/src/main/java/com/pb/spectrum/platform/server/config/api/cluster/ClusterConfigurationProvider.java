package com.pb.spectrum.platform.server.config.api.cluster;

import com.pb.spectrum.api.remoting.MessageType;
import com.pb.spectrum.api.remoting.NodeFilter;
import com.pb.spectrum.api.remoting.RemoteManager;
import com.pb.spectrum.common.NodeType;
import com.pb.spectrum.platform.server.common.api.cluster.ClusterNode;

import java.util.Collection;

/**
 * The Cluster Configuration Provider.
 */
@RemoteManager(contextName = "PlatformConfiguration",
        beanName = "clusterConfigurationManager",
        destinationType = MessageType.PointToPoint,
        nodeType = NodeFilter.Configuration
)
public interface ClusterConfigurationProvider {

    /**
     * List nodes collection.
     *
     * @param nodeType the node type
     * @return the collection
     */
    Collection<ClusterNode> listNodes(NodeType nodeType);

}
