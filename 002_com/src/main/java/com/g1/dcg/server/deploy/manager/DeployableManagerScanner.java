/*
 * Finds beans annotated with DeployableManager in a Spring bean factory and passes each one to a
 * ProductSdkDeploymentManager to deploy or undeploy. Both scan methods use the same lookup and the
 * same injected manager, which must be set before either scan runs. A bean that has the annotation
 * but does not implement DeploymentManager stops the scan with IllegalArgumentException, and any
 * beans handled before it stay processed.
 */
package com.g1.dcg.server.deploy.manager;

import com.g1.dcg.server.deploy.AppContextScanner;
import com.pb.spectrum.api.productsdk.DeployableManager;
import com.pb.spectrum.api.productsdk.DeploymentManager;

import java.util.Collection;
import java.util.Collections;
import java.util.Map;

import org.springframework.beans.factory.ListableBeanFactory;

/**
 * Application context scanner for DeployableManagers (aka Product SDK Deployment Managers).
 * 
 *
 */
public class DeployableManagerScanner implements AppContextScanner {
    /**
     * Stays null until setDeploymentManager is called, so a scan that finds any bean before then
     * fails with NullPointerException.
     */
    private ProductSdkDeploymentManager deploymentManager;
    
    /**
     * Sets the Product SDK deployment manager used for scanning the
     * application context and deploying/undeploying entities to the manager.
     * 
     * @param deploymentManager the Product SDK deployment manager.
     */
    public void setDeploymentManager(
            ProductSdkDeploymentManager deploymentManager) {
        this.deploymentManager = deploymentManager;
    }

    @Override
    public void scanDeploy(ListableBeanFactory beanFactory) {
        Collection<Object> entities = findObjects(beanFactory);
        for (Object entity : entities) {
            if (entity instanceof DeploymentManager) {
                // If the manager is already initialized, this starts the DeploymentManager and
                // deploys the known entities it accepts; otherwise it is only listed until
                // initialize runs.
                deploymentManager.deployManager((DeploymentManager) entity);
            } else
                throw new IllegalArgumentException(
                        "Attempt to deploy object with @DeployableManager that doesn't implement DeploymentManager interface: " + entity.getClass());
        }
    }

    @Override
    public void scanUndeploy(ListableBeanFactory beanFactory) {
        Collection<Object> entities = findObjects(beanFactory);
        for (Object entity : entities) {
            if (entity instanceof DeploymentManager) {
                deploymentManager.undeployManager((DeploymentManager) entity);
            } else
                throw new IllegalArgumentException(
                        "Attempt to undeploy object with @DeployableManager that doesn't implement DeploymentManager interface: " + entity.getClass());
        }
    }

    private Collection<Object> findObjects(ListableBeanFactory beanFactory) {
        Map<String, Object> entities = beanFactory
                .getBeansWithAnnotation(DeployableManager.class);
        // A null result is treated as no beans, so the scan loops zero times.
        if (entities == null) {
            entities = Collections.emptyMap();
        }
        return entities.values();
    }

}
