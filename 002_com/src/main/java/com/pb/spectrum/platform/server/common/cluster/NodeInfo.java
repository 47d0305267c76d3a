/*
 * Publishes the local Hazelcast member's host and port as read-only JMX attributes. The Hazelcast
 * instance must be set before start is called, because start reads the member address once and
 * caches it. Until start runs, the host is null and the port is 0, and later changes to the
 * address are not picked up.
 */
package com.pb.spectrum.platform.server.common.cluster;

import com.hazelcast.core.HazelcastInstance;
import com.hazelcast.core.Member;

import org.springframework.jmx.export.annotation.ManagedAttribute;
import org.springframework.jmx.export.annotation.ManagedResource;

@ManagedResource(objectName = "com.pb.spectrum.platform.common:manager=NodeInfo", description = "Node Information")
public class NodeInfo {
    private HazelcastInstance hazelcastInstance;

    private String host;
    private int port;

    public void setHazelcastInstance(HazelcastInstance hazelcastInstance) {
        this.hazelcastInstance = hazelcastInstance;
    }

    public void start() {
        Member member = hazelcastInstance.getCluster().getLocalMember();
        // getHostString returns the host name or literal address without a reverse DNS lookup.
        this.host = member.getSocketAddress().getHostString();
        this.port = member.getSocketAddress().getPort();
    }

    @ManagedAttribute(description = "Local node member hostname")
    public String getHost() {
        return host;
    }

    @ManagedAttribute(description = "Local node member port")
    public int getPort() {
        return port;
    }
}
