/*
 * Mutable pair of an ActivityMetadata and the ActivityTemplateFactory that goes with it. Both stay
 * null until set, and nothing is validated. It is not Serializable.
 */
package com.pb.spectrum.platform.server.config.api.processflow;

import com.g1.dcg.activity.ActivityTemplateFactory;

public class ActivityRegistration
{
    private ActivityMetadata metadata;

    private ActivityTemplateFactory factory;

    public ActivityMetadata getMetadata()
    {
        return metadata;
    }

    public void setMetadata(ActivityMetadata metadata)
    {
        this.metadata = metadata;
    }

    public ActivityTemplateFactory getFactory()
    {
        return factory;
    }

    public void setFactory(ActivityTemplateFactory factory)
    {
        this.factory = factory;
    }
}
