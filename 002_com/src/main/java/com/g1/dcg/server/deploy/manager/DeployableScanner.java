package com.g1.dcg.server.deploy.manager;

import com.g1.dcg.server.deploy.AppContextScanner;
import com.pb.spectrum.productsdk.api.Deployable;

import java.util.Collection;
import java.util.Collections;
import java.util.Map;

import org.springframework.beans.factory.ListableBeanFactory;

/**
 * Application context scanner for Deployables (aka Product SDK Entity Managers).
 * 
 *
 */
public class DeployableScanner implements AppContextScanner {
    private ProductSdkDeploymentManager deploymentManager;
    
    /**
     * Sets the Product SDK deployment manager used for scanning the
     * application context and deploying/undeploying entities to the manager.
     * 
     * @param deploymentManager the Product SDK deployment manager.
     */
    public void setDeploymentManager(ProductSdkDeploymentManager deploymentManager) {
        this.deploymentManager = deploymentManager;
    }

    @Override
    public void scanDeploy(ListableBeanFactory beanFactory) {
        Collection<Object> entities = findObjects(beanFactory);
        for (Object entity : entities) {
            deploymentManager.deployEntity(entity);
        }
    }

    @Override
    public void scanUndeploy(ListableBeanFactory beanFactory) {
        Collection<Object> entities = findObjects(beanFactory);
        for (Object entity : entities) {
            deploymentManager.undeployEntity(entity);
        }        
    }

    private Collection<Object> findObjects(ListableBeanFactory beanFactory) {
        Map<String, Object> entities = beanFactory.getBeansWithAnnotation(Deployable.class);
        // A null result is treated as no annotated beans, so both loops do nothing.
        if (entities == null) {
            entities = Collections.emptyMap();
        }
        return entities.values();
    }

}
