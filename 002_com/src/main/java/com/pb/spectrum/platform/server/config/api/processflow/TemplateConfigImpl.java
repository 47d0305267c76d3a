package com.pb.spectrum.platform.server.config.api.processflow;

import com.g1.dcg.activity.TemplateConfig;

/**
 * The template configuration of a process flow activity, backed by its definition
 */
public class TemplateConfigImpl implements TemplateConfig
{
    /**
     * Set once in the constructor and never replaced; the constructor does no null check.
     */
    private final ProcessFlowActivityDefinition definition;

    public TemplateConfigImpl(ProcessFlowActivityDefinition definition)
    {
        this.definition = definition;
    }

    public ProcessFlowActivityDefinition getDefinition()
    {
        return definition;
    }
}
