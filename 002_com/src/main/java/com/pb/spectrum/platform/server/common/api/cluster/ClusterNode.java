/*
 * Serializable description of one server node in a cluster: where it listens, its version, node
 * type and broker id, and a lifecycle status. Status is the only field that can change after
 * construction; all other fields are set once by the full constructor.
 */
package com.pb.spectrum.platform.server.common.api.cluster;

import com.fasterxml.jackson.annotation.JsonTypeName;
import com.pb.spectrum.common.NodeType;

import java.io.Serializable;
import java.util.Objects;

@JsonTypeName
public class ClusterNode implements Serializable
{

    /**
     * Built only by the full constructor as host, colon, port: host "node1" with port 9000 gives
     * "node1:9000", and a null host gives "null:9000".
     */
    private String id;

    private String host;
    private int port;
    private String version;
    private NodeType type;
    private int httpPort;
    private boolean isSSL;
    private String brokerId;

    private Status status;

    /**
     * Leaves every field null, zero or false, id included, because id is derived only in the full
     * constructor.
     */
    public ClusterNode()
    {

    }

    public ClusterNode(String host, int port, String version, NodeType type, int httpPort, boolean isSSL, String brokerId, Status status)
    {
        this.host = host;
        this.port = port;
        this.version = version;
        this.type = type;
        this.httpPort = httpPort;
        this.isSSL = isSSL;
        this.brokerId = brokerId;

        this.status = status;

        this.id = host + ":" + port;
    }

    public String getId()
    {
        return id;
    }

    public String getBrokerId()
    {
        return brokerId;
    }

    public String getHost()
    {
        return host;
    }

    public int getPort()
    {
        return port;
    }

    public String getVersion()
    {
        return version;
    }

    public NodeType getType()
    {
        return type;
    }

    public int getHttpPort()
    {
        return httpPort;
    }

    public boolean isSSL()
    {
        return isSSL;
    }

    public Status getStatus()
    {
        return status;
    }

    /**
     * Status is the only mutable field, and equals and hashCode both skip it, so a node held in a
     * HashSet or used as a HashMap key can change status without being lost from that collection.
     */
    public synchronized void setStatus(Status status)
    {
        this.status = status;
    }

    /**
     * Compares every field except status; id repeats host and port, so nodes built with the same
     * connection fields compare equal whatever their status.
     */
    @Override
    public boolean equals(Object o)
    {
        if (this == o)
            return true;
        if (o == null || getClass() != o.getClass())
            return false;
        ClusterNode node = (ClusterNode) o;
        return port == node.port &&
                httpPort == node.httpPort &&
                isSSL == node.isSSL &&
                Objects.equals(id, node.id) &&
                Objects.equals(host, node.host) &&
                Objects.equals(version, node.version) &&
                type == node.type &&
                Objects.equals(brokerId, node.brokerId);
    }

    @Override
    public int hashCode()
    {
        return Objects.hash(id, brokerId, host, port, version, type, httpPort, isSSL);
    }

    @Override
    public String toString()
    {
        return "ClusterNode{" +
                "id='" + id + '\'' +
                ", brokerId='" + brokerId + '\'' +
                ", host='" + host + '\'' +
                ", port=" + port +
                ", version='" + version + '\'' +
                ", type=" + type +
                ", httpPort=" + httpPort +
                ", isSSL=" + isSSL +
                ", status=" + status +
                '}';
    }

}
