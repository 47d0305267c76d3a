package com.g1.dcg.server.deploy;

import org.springframework.beans.factory.ListableBeanFactory;

/**
 * Interface for initiating deployment/undeployment via an application
 * context.
 *
 */
public interface AppContextScanner {
    /**
     * Initiates deploy of entities found in the application context.
     * 
     * @param beanFactory Application bean factory containing entities
     * to deploy.
     */
    public void scanDeploy(ListableBeanFactory beanFactory);
    
    /**
     * Initiates undeploy of entities found in the application context.
     * 
     * @param beanFactory Application bean factory containing entities
     * to undeploy.
     */
    public void scanUndeploy(ListableBeanFactory beanFactory);
}
