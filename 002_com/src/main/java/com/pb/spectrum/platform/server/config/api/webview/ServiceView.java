/*
 * Immutable pair of a service name and its display label, both fixed by the constructor.
 */
package com.pb.spectrum.platform.server.config.api.webview;

import java.io.Serializable;

/**
 * The web view of a service a product offers.
 */
public class ServiceView implements Serializable
{
    private String serviceName;
    private String label;

    /**
     * Performs no null checks, so either value may be null.
     */
    public ServiceView(String serviceName, String label)
    {
        this.serviceName = serviceName;
        this.label = label;
    }

    public String getServiceName()
    {
        return serviceName;
    }

    public String getLabel()
    {
        return label;
    }
}
