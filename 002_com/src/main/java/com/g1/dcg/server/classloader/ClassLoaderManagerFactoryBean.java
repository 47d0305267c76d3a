/*
 * Spring factory bean that publishes the manager's combined class loader as a bean. The manager
 * must be injected before getObject is called, and isSingleton lets the container cache the loader
 * it gets.
 */
package com.g1.dcg.server.classloader;

import org.springframework.beans.factory.FactoryBean;

public class ClassLoaderManagerFactoryBean implements FactoryBean<ClassLoader> {
    private ClassLoaderManager classLoaderManager;

    public void setClassLoaderManager(ClassLoaderManager classLoaderManager) {
        this.classLoaderManager = classLoaderManager;
    }

    @Override
    public ClassLoader getObject() {
        return classLoaderManager.getClassLoader();
    }

    @Override
    public Class<?> getObjectType() {
        return ClassLoader.class;
    }

    @Override
    public boolean isSingleton() {
        return true;
    }

}
