/*
 * Tracks the local node's lifecycle and reports each phase to a ClusterNodeListener. All setters
 * must run before start, which builds the ClusterNode in Starting state, subscribes to Hazelcast
 * membership events and announces the node. initialize then reports Started, deinitialize reports
 * Stopping, and stop marks the node Stopped and reports it as removed. The cluster node only
 * exists once start has run, so calling any other lifecycle method or getClusterNode earlier fails
 * or returns null. Membership events are only logged and never change the node's state.
 */
package com.pb.spectrum.platform.server.common.cluster.impl;

import com.hazelcast.core.HazelcastInstance;
import com.hazelcast.core.Member;
import com.hazelcast.core.MemberAttributeEvent;
import com.hazelcast.core.MembershipEvent;
import com.hazelcast.core.MembershipListener;
import com.pb.spectrum.api.lifecycle.Lifecycle;
import com.pb.spectrum.common.NodeType;
import com.pb.spectrum.platform.server.common.api.cluster.ClusterNode;
import com.pb.spectrum.platform.server.common.api.cluster.HttpInfo;
import com.pb.spectrum.platform.server.common.api.cluster.Status;
import com.pb.spectrum.platform.server.common.cluster.ClusterInfo;
import com.pb.spectrum.platform.server.common.cluster.ClusterNodeListener;
import com.pb.spectrum.platform.server.common.cluster.ClusterNodeManager;

import java.net.UnknownHostException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ClusterNodeManagerImpl implements ClusterNodeManager, MembershipListener, Lifecycle {
    private static final Logger logger = LoggerFactory.getLogger(ClusterNodeManagerImpl.class);

    /**
     * These injected values are all read in start, so each must be set before it runs.
     */
    private NodeType nodeType;
    private HazelcastInstance hazelcastInstance;
    private ClusterNodeListener clusterNodeListener;
    private ClusterInfo clusterInfo;
    private String version;

    /**
     * Null until start creates it; the lifecycle methods then update its status in place.
     */
    private ClusterNode clusterNode;

    public void setNodeType(NodeType nodeType) {
        this.nodeType = nodeType;
    }

    public void setHazelcastInstance(HazelcastInstance hazelcastInstance) {
        this.hazelcastInstance = hazelcastInstance;
    }

    public void setClusterNodeListener(ClusterNodeListener clusterNodeListener) {
        this.clusterNodeListener = clusterNodeListener;
    }

    public void setClusterInfo(ClusterInfo clusterInfo) {
        this.clusterInfo = clusterInfo;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void start() throws UnknownHostException {
        // The Hazelcast local endpoint UUID becomes the node's broker id.
        String brokerId = hazelcastInstance.getLocalEndpoint().getUuid();
        HttpInfo httpInfo = clusterInfo.getHttpInfo();

        // The node address and the HTTP port and SSL flag come from clusterInfo, and the node
        // begins in Starting state.
        clusterNode = new ClusterNode(clusterInfo.getClusterAddress(), -1, version, nodeType, httpInfo.getDefaultPort(), httpInfo.isSsl(), brokerId, Status.Starting);
        hazelcastInstance.getCluster().addMembershipListener(this);
        // The listener receives the full node object only here; every later call identifies the
        // node by id and type.
        clusterNodeListener.nodeAdded(clusterNode);
        logger.info("Starting node: " + clusterNode);
    }

    @Override
    public void initialize() {
        // The local copy is updated before the listener is notified, so getClusterNode matches
        // what was reported.
        clusterNode.setStatus(Status.Started);
        clusterNodeListener.nodeStatusUpdated(clusterNode.getId(), nodeType, Status.Started);
        logger.info("Node started: {}", clusterNode);
    }

    @Override
    public void deinitialize() {
        clusterNode.setStatus(Status.Stopping);
        clusterNodeListener.nodeStatusUpdated(clusterNode.getId(), nodeType, Status.Stopping);
        logger.info("Node stopped: {}", clusterNode);
    }

    public void stop() {
        logger.info("Sending Starting node message: " + clusterNode.getId());
        // The local status becomes Stopped, but the listener is told the node was removed, keyed
        // by the type stored on the node rather than the injected field.
        clusterNode.setStatus(Status.Stopped);
        clusterNodeListener.nodeRemoved(clusterNode.getId(), clusterNode.getType());
    }


    @Override
    public void memberAdded(MembershipEvent membershipEvent) {
        Member member = membershipEvent.getMember();
        logger.info("Member added (" + nodeType + "): " + member);
    }

    @Override
    public void memberRemoved(MembershipEvent membershipEvent) {
        Member member = membershipEvent.getMember();
        logger.info("Member removed (" + nodeType + "): " + member);
    }

    /**
     * Member attribute changes are deliberately ignored.
     */
    @Override
    public void memberAttributeChanged(MemberAttributeEvent memberAttributeEvent) {
    }

    @Override
    public ClusterNode getClusterNode() {
        return clusterNode;
    }

    @Override
    public int getNodeCount() {
        // Counts every member in this instance's current cluster view, the local member included,
        // so a single-node cluster returns 1.
        return hazelcastInstance.getCluster().getMembers().size();
    }
}
