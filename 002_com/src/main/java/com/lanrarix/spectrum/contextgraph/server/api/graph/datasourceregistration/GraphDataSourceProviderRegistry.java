package com.lanrarix.spectrum.contextgraph.server.api.graph.datasourceregistration;

/*
    All graphDataSource implementation (providers and factories) will be registered here for use
 */
public interface GraphDataSourceProviderRegistry {
    void registerGraphDataSourceFactory(GraphDataSourceRegistrationProfile graphFactoryRegistrationProfile)
            throws GraphDataSourceFactoryRegistrationException;

    /**
     * Removal takes a profile name, not the profile, so names are what identify registrations.
     */
    void removeGraphDataSourceFactory(String graphFactoryRegistrationProfileName)
            throws GraphDataSourceFactoryRegistrationException;
}
