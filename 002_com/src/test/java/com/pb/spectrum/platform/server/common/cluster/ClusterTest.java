/*
 * Starts one Hazelcast member on loopback for the whole class, with multicast off and TCP-IP join,
 * and a group name built by ClusterName. The first test reads the member's address through
 * NodeInfo and drives ClusterNodeManagerImpl through its lifecycle, recording listener events. The
 * second test connects a client through HazelcastClientFactoryBean using seeds from
 * SeedAddressFactoryBean. The member is shared by both tests and shut down once at the end.
 */
package com.pb.spectrum.platform.server.common.cluster;

import com.hazelcast.config.Config;
import com.hazelcast.config.JoinConfig;
import com.hazelcast.core.Hazelcast;
import com.hazelcast.core.HazelcastInstance;
import com.hazelcast.nio.ssl.BasicSSLContextFactory;
import com.pb.spectrum.api.remoting.NodeFilter;
import com.pb.spectrum.common.NodeType;
import com.pb.spectrum.platform.server.common.api.cluster.ClusterNode;
import com.pb.spectrum.platform.server.common.api.cluster.HttpInfo;
import com.pb.spectrum.platform.server.common.api.cluster.Status;
import com.pb.spectrum.platform.server.common.cluster.impl.ClusterNodeManagerImpl;
import com.pb.spectrum.platform.server.common.network.SeedAddressFactoryBean;
import com.pb.spectrum.platform.server.container.cache.hazelcast.ClusterName;
import com.pb.spectrum.platform.server.container.cache.hazelcast.HazelcastClientFactoryBean;
import com.pb.spectrum.platform.server.container.cache.hazelcast.SSLFactoryClassBeanName;

import java.util.ArrayList;
import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import static org.junit.Assert.*;

public class ClusterTest {

    private static HazelcastInstance member;
    private static String clusterName;

    @BeforeClass
    public static void startMember() {
        // Set before the first instance is created, so Hazelcast logs nothing during the tests.
        System.setProperty("hazelcast.logging.type", "none");
        ClusterName name = new ClusterName();
        name.setClusterName("spectrum");
        name.setNodeType(NodeFilter.Configuration);
        // The name is built from "spectrum" and the Configuration node type. It is kept in a
        // static field so the client test joins under the same group name.
        clusterName = name.getObject();

        Config config = new Config();
        config.setProperty("hazelcast.phone.home.enabled", "false");
        // The password "pw" must match the one the client factory is given, or the client cannot
        // join the group.
        config.getGroupConfig().setName(clusterName).setPassword("pw");
        // Auto increment moves the member to the next port when 15701 is taken, which is why the
        // tests read the real port from the member.
        config.getNetworkConfig().setPort(15701).setPortAutoIncrement(true);
        config.getNetworkConfig().getInterfaces().setEnabled(true).addInterface("127.0.0.1");
        JoinConfig join = config.getNetworkConfig().getJoin();
        join.getMulticastConfig().setEnabled(false);
        join.getTcpIpConfig().setEnabled(true).addMember("127.0.0.1");
        member = Hazelcast.newHazelcastInstance(config);
    }

    @AfterClass
    public static void stopMember() {
        member.shutdown();
    }

    @Test
    public void nodeReportsItsLifecycleToTheListener() throws Exception {
        NodeInfo nodeInfo = new NodeInfo();
        nodeInfo.setHazelcastInstance(member);
        nodeInfo.start();
        // After start, NodeInfo reports the member's own bound host and port.
        assertEquals("127.0.0.1", nodeInfo.getHost());
        assertEquals(member.getCluster().getLocalMember().getAddress().getPort(), nodeInfo.getPort());

        List<String> events = new ArrayList<>();
        ClusterNodeListener listener = new ClusterNodeListener() {
            public void nodeAdded(ClusterNode node) { events.add("added " + node.getId() + " " + node.getStatus()); }
            public void nodeStatusUpdated(String id, NodeType type, Status status) { events.add(id + " " + type + " " + status); }
            public void nodeRemoved(String id, NodeType type) { events.add("removed " + id); }
        };
        ClusterInfo clusterInfo = new ClusterInfo();
        clusterInfo.setClusterAddress("node1");
        clusterInfo.setHttpInfo(new HttpInfo());
        ClusterNodeManagerImpl manager = new ClusterNodeManagerImpl();
        manager.setHazelcastInstance(member);
        manager.setClusterNodeListener(listener);
        manager.setClusterInfo(clusterInfo);
        manager.setNodeType(NodeType.Configuration);
        manager.setVersion("1.0");

        // Calling start, initialize, deinitialize and stop in that order produces four events for
        // node id "node1:-1": added with status Starting, Started, Stopping, then removed.
        manager.start();
        manager.initialize();
        manager.deinitialize();
        manager.stop();
        // The node's broker id is the member's endpoint uuid. The node count is still 1 after
        // stop.
        assertEquals(member.getLocalEndpoint().getUuid(), manager.getClusterNode().getBrokerId());
        assertEquals(1, manager.getNodeCount());
        assertEquals("[added node1:-1 Starting, node1:-1 Configuration Started, node1:-1 Configuration Stopping, removed node1:-1]",
                events.toString());
    }

    @Test
    public void clientJoinsTheClusterThroughItsSeeds() {
        SeedAddressFactoryBean seeds = new SeedAddressFactoryBean();
        seeds.setAddresses("127.0.0.1");
        // The seed port is the member's actual port, because auto increment may have moved it off
        // 15701.
        seeds.setDefaultPort(member.getCluster().getLocalMember().getAddress().getPort());
        HazelcastClientFactoryBean factory = new HazelcastClientFactoryBean();
        factory.setClusterName(clusterName);
        factory.setClusterPassword("pw");
        factory.setMemberSeeds(seeds.getObject());
        HazelcastInstance client = factory.getObject();
        try {
            client.getMap("settings").put("a", "1");
            // A value put through the client is read back from the member, which shows the client
            // joined the same cluster.
            assertEquals("1", member.getMap("settings").get("a"));
            assertSame(client, factory.getObject());
        } finally {
            // Stopping in finally shuts the client down even when an assertion fails.
            factory.stop();
        }
        assertEquals(BasicSSLContextFactory.class.getName(), new SSLFactoryClassBeanName().getObject());
    }
}
