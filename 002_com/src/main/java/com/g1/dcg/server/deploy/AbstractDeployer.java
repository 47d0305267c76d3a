package com.g1.dcg.server.deploy;

import com.g1.dcg.server.classloader.ClassLoaderManager;
import com.pb.spectrum.platform.server.common.manager.AbstractSmartLifecycleManager;

import java.net.URL;
import java.util.HashSet;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Base implementation of the {@link Deployer} interface.
 *
 */
public abstract class AbstractDeployer extends AbstractSmartLifecycleManager implements Deployer {
    private static final Logger logger = LoggerFactory.getLogger(AbstractDeployer.class);
    private Registrar<Deployer> registrar;
    private ClassLoaderManager classLoaderManager;

    /**
     * Sets the registrar to use when registering this deployer as available to
     * deploy packages.
     * 
     * @param registrar the registrar implementation.
     */
    public void setRegistrar(Registrar<Deployer> registrar) {
        this.registrar = registrar;
    }

    /**
     * Sets the class loader manager that will be used to specify a class loader
     * which will be used to load the deployed package.
     * 
     * @param mgr The class loader manager.
     */
    public void setClassLoaderManager(ClassLoaderManager mgr) {
        this.classLoaderManager = mgr;
    }

    /**
     * Registers this deployer when the lifecycle manager is started.
     */
    @Override
    public void start() {
        // Checked only when assertions are enabled; otherwise a missing registrar fails with a
        // NullPointerException on the next line.
        assert registrar != null : "registrar cannot be null";

        // Register with the appropriate registry that we are available.
        // The registrar provides the mechanism for accepting files that
        // this deployer can work on.
        try {
            // A registration failure is logged, not rethrown, so super.start() still runs and the
            // deployer reports as started.
            registrar.register(this);
        } catch (DeploymentException e) {
            logger.error("Exception during startup", e);
        }

        super.start();
    }

    /**
     * Unregisters this deployer when the lifecycle manager is stopped.  It will
     * also undeploy all deployed packages.
     */
    @Override
    public void stop() {
        assert registrar != null : "registrar cannot be null";

        // Either failure is logged, not rethrown, so super.stop() always runs.
        try {
            // Unregister ourself from the appropriate registry.
            registrar.unregister(this);

            undeployAll();
        } catch (DeploymentException e) {
            logger.error("Exception during undeployment", e);
        }

        super.stop();
    }

    /**
     * Method to convert resources to URL's and to undeploy deployed resources.
     * 
     * @throws DeploymentException if undeployment fails.
     */
    protected abstract void undeployAll() throws DeploymentException;

    /**
     * Convenience method for doing the URL conversion and undeployment from
     * subclasses.
     * 
     * @param urls The set of URL's to undeploy.
     */
    protected void undeployAll(Set<URL> urls) {
        // Iterates a copy, since undeploy() may change the caller's set while the loop runs. A
        // failing URL is logged and the rest are still undeployed.
        Set<URL> deployURLs = new HashSet<URL>(urls);
        for (URL deployURL : deployURLs) {
            try {
                undeploy(deployURL);
            } catch (DeploymentException e) {
                logger.error("Exception during undeployment: " + deployURL, e);
            }
        }
    }

    /**
     * Gets the class loader manager that specifies the class loader
     * for deployed packages.
     * 
     * @return The class loader manager.
     */
    protected ClassLoaderManager getClassLoaderManager() {
        return classLoaderManager;
    }
}
