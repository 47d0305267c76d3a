package com.pb.spectrum.platform.server.config.api.cluster;

/**
 * The Resource Status Configuration Provider.
 */
public interface ResourceStatusConfigurationProvider {

    /**
     * Gets status.
     *
     * @param name the name
     * @param resourceType   the resource type
     * @return the status
     */
    ResourceStatus getStatus(String name, String resourceType);

}
