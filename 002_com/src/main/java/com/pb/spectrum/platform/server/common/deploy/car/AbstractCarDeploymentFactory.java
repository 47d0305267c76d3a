package com.pb.spectrum.platform.server.common.deploy.car;

import com.g1.dcg.server.deploy.DeploymentException;
import com.pb.spectrum.api.debug.DebugInfoProvider;
import com.pb.spectrum.api.http.HttpClientFactory;
import com.pb.spectrum.platform.server.common.deploy.car.lifecycle.CarLifecycleManager;
import com.pb.spectrum.platform.server.common.dump.DebugRegistrar;

import java.net.URL;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Provides a convenience class that implements some useful methods for CarDeploymentFactory implementations.
 */
public abstract class AbstractCarDeploymentFactory implements CarDeploymentFactory, DebugInfoProvider {
    private final static Logger logger = LoggerFactory.getLogger(AbstractCarDeploymentFactory.class);

    private static final String CAR_DEPLOYMENTS = "carDeployments";

    /**
     * A (beanable) HTTP client factory.
     */
    protected HttpClientFactory httpClientFactory;

    /**
     * A (beanable) car lifecycle manager.
     */
    protected CarLifecycleManager carLifecycleManager;

    /**
     * A (beanable) debug registrar.
     */
    protected DebugRegistrar debugRegistrar;

    /**
     * Holds the deployed car deployments.
     */
    private Map<URL, CarDeployment> deployments = new ConcurrentHashMap<>();

    /**
     * Sets the HTTP client factory.
     * @param httpClientFactory The HTTP client factory.
     */
    public void setHttpClientFactory(HttpClientFactory httpClientFactory) {
        this.httpClientFactory = httpClientFactory;
    }

    /**
     * Sets car lifecycle manager.
     * @param carLifecycleManager The car lifecycle manager.
     */
    public void setCarLifecycleManager(CarLifecycleManager carLifecycleManager) {
        this.carLifecycleManager = carLifecycleManager;
    }

    /**
     * Sets debug registrar.
     * @param debugRegistrar The debug registrar.
     */
    public void setDebugRegistrar(DebugRegistrar debugRegistrar) {
        this.debugRegistrar = debugRegistrar;
    }

    /**
     * Asks the factory to create a deployment for this car, and then deploy the car using that deployment.
     * @param carInfo  Information about the car. It provides the URL to the car, as well as information about the
     * car's metadata and exploded contents.
     * @throws com.g1.dcg.server.deploy.DeploymentException Thrown if an exception occurs while deploying.
     */
    @Override
    public void deploy(CarInfo carInfo) throws DeploymentException {
        // If this call or deploy() throws, nothing is recorded, and a later undeploy for this URL
        // does nothing.
        CarDeployment deployment = createDeployment(carInfo);
        deployment.deploy();
        // The deployment is recorded only after deploy() succeeds. Entries are keyed by car URL,
        // so an existing entry for the same URL is replaced.
        deployments.put(carInfo.getUrl(), deployment);
    }

    /**
     * Undeploys a deployed car.
     * @param carInfo Information about the car. It provides the URL used to deploy the car.
     */
    @Override
    public void undeploy(CarInfo carInfo) {
        // URLs that were never deployed, or were already undeployed, are ignored, so repeated
        // calls do no harm.
        CarDeployment deployment = deployments.get(carInfo.getUrl());
        if (deployment != null) {
            try {
                deployment.undeploy();
            } catch (Throwable e) {
                logger.error("Exception while undeploying: " + deployment.getCarInfo().getUrl().getFile(), e);
            } finally {
                // The entry is removed even when undeploy fails, so a failed deployment is never
                // undeployed a second time.
                deployments.remove(carInfo.getUrl());
            }
        }
    }

    /**
     * Gets the name of the data we're providing.
     * @return The name of the data we're providing.
     */
    @Override
    public String getName() {
        return CAR_DEPLOYMENTS;
    }

    /**
     * Gets information for the dump.
     * @param now The time for the data.
     * @return A list of the names of the deployments.
     */
    @Override
    public Object getInfo(Date now) {
        // Names are read from the concurrent map while deployments may change. Entries added or
        // removed during the walk may or may not appear.
        return deployments.values().stream()
                .map(CarDeployment::getName)
                .collect(Collectors.toList());
    }

    /**
     * Undeploys deployments.
     */
    public void stop() {
        // The values are copied so the loop walks a fixed set while undeploy removes entries from
        // the map.
        Collection<CarDeployment> deps = new ArrayList<>(deployments.values());
        for(CarDeployment dep: deps)
            undeploy(dep.getCarInfo());
    }

    /**
     * Called to create a deployment for the specified car info.
     * @param carInfo Information about the car we're deploying.
     * @return A CarDeployment instance.
     * @throws DeploymentException Thrown if an exception occurs while creating the deployment.
     */
    protected abstract CarDeployment createDeployment(CarInfo carInfo) throws DeploymentException;
}
