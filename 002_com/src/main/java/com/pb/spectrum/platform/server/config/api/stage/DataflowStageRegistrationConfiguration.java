/*
 * Registration configuration for a stage backed by a dataflow version definition; server tracking
 * comes from the base class.
 */
package com.pb.spectrum.platform.server.config.api.stage;

import com.pb.spectrum.platform.server.config.api.dataflow.DataflowVersionDefinition;

import java.io.Serializable;

public class DataflowStageRegistrationConfiguration extends AbstractStageRegistrationConfiguration implements Serializable
{
    protected DataflowVersionDefinition definition;

    public DataflowStageRegistrationConfiguration( DataflowVersionDefinition definition )
    {
        this.definition = definition;
    }

    public DataflowVersionDefinition getDefinition()
    {
        return this.definition;
    }

	/**
	 * Returns the loader of the DataflowVersionDefinition class itself rather than anything tied
	 * to this instance, so every instance returns the same loader.
	 */
	@Override
	public ClassLoader getClassLoader()
	{
		return DataflowVersionDefinition.class.getClassLoader();
	}
}
