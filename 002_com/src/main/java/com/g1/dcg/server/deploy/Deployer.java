package com.g1.dcg.server.deploy;

import java.net.URL;

/**
 * Base deployment interface. 
 */
public interface Deployer {
    /**
     * Tests to determine if the pass in resource can be deployed by this
     * deployer type.
     * 
     * @param resource The resource to deploy.
     * @return True, if the resource can be deployed. False, if the resource cannot be deployed, or if the Deployer is not initialized.
     */
    boolean accepts(URL resource);

    /**
     * Deploys the passed in resource to the system.
     * 
     * @param resource location of the resource to deploy.
     * @throws DeploymentException if the resource fails to deploy successfully.
     */
    void deploy(URL resource) throws DeploymentException;
    
    /**
     * Undeploys the deployed package. Subsequent calls shall be ignored.
     * 
     * @param resource The resource to undeploy.
     * @throws DeploymentException if it fails to undeploy the resource
     * successfully.
     */
    void undeploy(URL resource) throws DeploymentException;
}
