package com.pb.spectrum.platform.server.container.cache.hazelcast;

import com.pb.spectrum.api.remoting.NodeFilter;

import org.springframework.beans.factory.FactoryBean;

/**
 * Spring factory bean that calculates the cluster name, suffixed with the node type when one is set.
 *
 */
public class ClusterName implements FactoryBean<String> {

    private static final String DELIMITER = "-";

    private String clusterName;

    private NodeFilter nodeType;

    public void setClusterName(String clusterName) {
        this.clusterName = clusterName;
    }

    public void setNodeType(NodeFilter nodeType) {
        this.nodeType = nodeType;
    }

    @Override
    public String getObject() {

        // Appends the node type's string form, so cluster "dev" gives "dev-" followed by it.
        // Without a node type the name is returned as set.
        return nodeType != null ? clusterName + DELIMITER + nodeType : clusterName;
    }

    @Override
    public Class<?> getObjectType() {
        return String.class;
    }
}
