package com.g1.dcg.server.deploy.manager;

import org.springframework.beans.BeansException;
import org.springframework.beans.factory.config.BeanFactoryPostProcessor;
import org.springframework.beans.factory.config.ConfigurableListableBeanFactory;

/**
 * Bean post processor for scanning deployment of product SDK entities and
 * deploying discovered items in the bean factory.
 *
 */
public class DeployableManagerBeanPostProcessor implements
        BeanFactoryPostProcessor {
    private DeployableManagerScanner scanner;
    
    /**
     * Sets the deployable manager scanner that this class will use to
     * deploy entities found in the bean factory.
     * 
     * @param deployableManagerScanner The Appcontext scanner to use.
     */
    public void setDeployableManagerScanner(
            DeployableManagerScanner deployableManagerScanner) {
        this.scanner = deployableManagerScanner;
    }
    
    /**
     * Deploys all entities found to have the @DeployableManager annotation.
     */
    @Override
    public void postProcessBeanFactory(ConfigurableListableBeanFactory beanFactory)
            throws BeansException {
        // Runs once the bean definitions are loaded; getBeansWithAnnotation instantiates the
        // matching beans here, ahead of normal singleton creation. The scanner must be set first.
        scanner.scanDeploy(beanFactory);
    }
}
