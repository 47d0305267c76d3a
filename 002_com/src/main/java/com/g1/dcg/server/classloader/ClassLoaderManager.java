/*
 * Contract for a registry of class loaders keyed by name, a combined loader covering them, and
 * links from MBean object names to registered loader names.
 */
package com.g1.dcg.server.classloader;

public interface ClassLoaderManager {

    ClassLoader getClassLoader();

    ClassLoader getNamedClassLoader(String name);

    boolean containsNamedClassLoader(String name);
    
    void unregister(String name);
    
    void register(String name, ClassLoader classLoader);

    void registerMBean(String objectName, String name);
    
    ClassLoader getNamedClassLoaderForMBean(String objectName);
}
