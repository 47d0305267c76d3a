/*
 * Contract for registering and later unregistering a deployment of type T.
 */
package com.pb.spectrum.platform.server.common.api.deploy;

public interface DeploymentRegistrar<T>
{
    void register(T deployment);

    void unregister(T deployment);
}
