package com.g1.dcg.server.deploy;

/**
 * Registrar interface for registering a {@link Deployer}.
 *
 * @param <T> The implementation class of the {@link Deployer}.
 */
public interface Registrar<T> {
    /**
     * Registers the specified deployer with the registry.
     * 
     * @param deployer The deployer to register.
     * @throws DeploymentException 
     */
    void register(T deployer) throws DeploymentException;
    
    /**
     * Unregister the specified deployer with the registry.
     * 
     * @param deployer The deployer to unregister.
     * @throws DeploymentException 
     */
    void unregister(T deployer) throws DeploymentException;
}
