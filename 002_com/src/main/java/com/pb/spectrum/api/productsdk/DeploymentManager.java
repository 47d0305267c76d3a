package com.pb.spectrum.api.productsdk;

/**
 * This is an interface to a Deploy manager that is responsible to deploy a particular business object model.
 * A DeploymentManager must be in a module which is contained in a product device that is referenced by
 * a product configuration. It is the DeploymentAgent whichever in the same context
 * that's responsible by collecting product configuration data from a data storage
 * such as File, DB or Http end point and process it to a Deployable object model.
 */
public interface DeploymentManager {

    /**
     * Start the DeploymentManager. Default method doesn't need to be implemented.
     */
    default void start() {
    }

    /**
     * Stop the DeploymentManager. Default method doesn't need to be implemented.
     */
    default void stop() {
    }

    /**
     * Test whether the deploy object is supported by this DeploymentManager.
     * If returns true the deploy method will be called immediately.
     *
     * @param deployableObj the deployable object that is to be deployed.
     * @return true if this DeploymentManager supports the business object type, otherwise false.
     */
    boolean accepts(Object deployableObj);

    /**
     * Deploy an aware business object. The DeploymentManager must be
     * prepared to accept the given deployableObj based upon the results
     * of a previous call to accepts() with that deployable object.
     *
     * @param deployedObj POJO object that is to be deployed.
     */
    void deploy(Object deployedObj);

    /**
     * Undeploy an aware object. The DeploymentManager must be
     * prepared to accept the given deployableObj based upon the results
     * of a previous call to accepts() with that deployable object.
     *
     * @param deployedObj POJO object that is to be undeployed.
     */
    void undeploy(Object deployedObj);
}
