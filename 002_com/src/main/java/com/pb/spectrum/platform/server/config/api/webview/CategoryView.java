package com.pb.spectrum.platform.server.config.api.webview;

import java.io.Serializable;

/**
 * A category of a service's web view.
 */
public class CategoryView implements Serializable
{
    private String label;

    /**
     * The label is fixed at construction; there is no setter.
     */
    public CategoryView(String label)
    {
        this.label = label;
    }

    public String getLabel()
    {
        return label;
    }
}
