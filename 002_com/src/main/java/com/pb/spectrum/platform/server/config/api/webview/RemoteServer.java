package com.pb.spectrum.platform.server.config.api.webview;

import java.io.Serializable;

/**
 * A server a service can run on, as a web view shows it.
 */
public class RemoteServer implements Serializable
{
    private String id;
    private String name;

    /**
     * Id and name are fixed at construction. There are no setters and no null checks.
     */
    public RemoteServer(String id, String name)
    {
        this.id = id;
        this.name = name;
    }

    public String getId()
    {
        return id;
    }

    public String getName()
    {
        return name;
    }
}
