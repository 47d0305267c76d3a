/*
 * Carries two integers for a socket gateway, a maximum pool size and a backlog, with getters,
 * setters and a no-argument constructor for serialization; values are stored as given, with no
 * range check, and default to 0.
 */
package com.pb.spectrum.platform.server.config.api.gateway.socket;

import com.fasterxml.jackson.annotation.JsonTypeName;

import java.io.Serializable;

@JsonTypeName
public class SocketGatewayConfiguration implements Serializable
{
    private int maximumPoolSize;
    private int backlog;

    public SocketGatewayConfiguration() {
    }

    public SocketGatewayConfiguration(int maximumPoolSize, int backlog) {
        this.maximumPoolSize = maximumPoolSize;
        this.backlog = backlog;
    }

    public int getMaximumPoolSize()
    {
        return maximumPoolSize;
    }

    public void setMaximumPoolSize(int maximumPoolSize)
    {
        this.maximumPoolSize = maximumPoolSize;
    }

    public int getBacklog()
    {
        return backlog;
    }

    public void setBacklog(int backlog)
    {
        this.backlog = backlog;
    }
}
