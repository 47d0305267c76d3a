package com.pb.spectrum.platform.server.common.remote;

import java.io.Serializable;

/**
 * A server that stages can run on: this server, or a remote one.
 */
public class ServerDefinition implements Serializable {
    private String id;
    private String name;
    /**
     * False by default, which marks the server as this one rather than a remote one.
     */
    private boolean remote;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isRemote() {
        return remote;
    }

    public void setRemote(boolean remote) {
        this.remote = remote;
    }
}
