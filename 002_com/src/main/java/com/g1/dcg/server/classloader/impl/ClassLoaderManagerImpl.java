/*
 * Keeps named class loaders in synchronized maps, adds each one to a single composite loader, and
 * links MBean object names to loader names. Spring's JMX annotations expose parts of this as a
 * managed resource. initialize must run before any other method because it creates the maps and
 * the composite. Registering an existing name first unregisters it, and unregistering also drops
 * every MBean link to that name.
 */
package com.g1.dcg.server.classloader.impl;

import com.g1.dcg.server.classloader.ClassLoaderManager;
import com.pb.spectrum.platform.server.common.CompositeClassLoader;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.jmx.export.annotation.ManagedAttribute;
import org.springframework.jmx.export.annotation.ManagedOperation;
import org.springframework.jmx.export.annotation.ManagedOperationParameter;
import org.springframework.jmx.export.annotation.ManagedOperationParameters;
import org.springframework.jmx.export.annotation.ManagedResource;

@ManagedResource(objectName="com.pb.spectrum.platform.runtime:manager=ClassLoaderManager", description="ClassLoader Runtime Manager")
public class ClassLoaderManagerImpl implements ClassLoaderManager {
    /**
     * The logger is keyed by the interface class rather than this implementation.
     */
    private static final Log log = LogFactory.getLog(com.g1.dcg.server.classloader.ClassLoaderManager.class);
    
    private Map<String, ClassLoader> namedClassLoaders;
    private Map<String, String> mbeanClassLoaders;
    private CompositeClassLoader cl;

    /**
     * Must run before any other method; calling it again discards every registration. The
     * composite starts with this class's own loader and no added loaders.
     */
    public void initialize() {
        namedClassLoaders = Collections.synchronizedMap(new HashMap<String, ClassLoader>());
        mbeanClassLoaders = Collections.synchronizedMap(new HashMap<String, String>());
        cl = new CompositeClassLoader(this.getClass().getClassLoader(), Collections.<ClassLoader> emptyList());
    }

    @ManagedAttribute(description="List of registered classloader names")
    public List<String> getRegisteredClassLoaderNames() {
        // Returns a copy so JMX callers get a snapshot, not the live key set.
        return new ArrayList<String>(namedClassLoaders.keySet());
    }

    @ManagedOperation(description="Load the specified class")
    @ManagedOperationParameters({@ManagedOperationParameter(name="classname", description="full name of class to lookup")})
    public Class<?> loadClass(String classname) throws ClassNotFoundException {
        return loadClass(classname, null);
    }

    @ManagedOperation(description="Load the specified class")
    @ManagedOperationParameters({@ManagedOperationParameter(name="classname", description="full name of class to lookup"), @ManagedOperationParameter(name="classLoaderName", description="name of specific registered classloader to load class from")})
    public Class<?> loadClass(String classname, String classLoaderName) throws ClassNotFoundException {
        // A null name loads through the composite, so the class may come from any registered
        // loader; a non-null name must already be registered.
        ClassLoader classloader = classLoaderName != null ? namedClassLoaders.get(classLoaderName) : cl;
        return classloader.loadClass(classname);
    }

    @Override
    public ClassLoader getNamedClassLoader(String name) {
        return namedClassLoaders.get(name);
    }

    @Override
    public boolean containsNamedClassLoader(String name) {
        return namedClassLoaders.containsKey(name);
    }

    @Override
    public synchronized void register(String name, ClassLoader classLoader) {
        if (log.isDebugEnabled()) {
            log.debug("Registering classloader name=" + name);
        }
        if (namedClassLoaders.containsKey(name)) {
            unregister(name);
        }
        namedClassLoaders.put(name, classLoader);
        cl.add(classLoader);
    }

    @Override
    @ManagedOperation(description="Register the specified MBean")
    @ManagedOperationParameters({@ManagedOperationParameter(name="objectName", description="objectName of MBean to lookup"), @ManagedOperationParameter(name="classLoaderName", description="name of specific registered classloader to load class from")})
    public void registerMBean(String objectName, String name) {
        // Ignored without error when the loader name is not registered; an existing link for the
        // same object name is overwritten.
        if (namedClassLoaders.containsKey(name)) {
            mbeanClassLoaders.put(objectName, name);
        }
    }

    @Override
    @ManagedOperation(description="Get the specified class loader for MBean")
    @ManagedOperationParameters({@ManagedOperationParameter(name="objectName", description="objectName of MBean to lookup")})
    public ClassLoader getNamedClassLoaderForMBean(String objectName) {
        // Returns null when the object name has no link; links to a loader are removed when that
        // loader is unregistered.
        String name = mbeanClassLoaders.get(objectName);
        if (name != null) {
            return namedClassLoaders.get(name);
        } else {
            return null;
        }
    }

    @Override
    public synchronized void unregister(String name) {
        ClassLoader namedClassLoader = namedClassLoaders.get(name);
        if (namedClassLoader != null) {
            if (log.isDebugEnabled()) {
                log.debug("Unregistering classloader name=" + name);
            }
            // Removes every MBean link that points at this name, so MBean lookups cannot reach a
            // loader that has been dropped.
            if (mbeanClassLoaders.containsValue(name)) {
                mbeanClassLoaders.entrySet().removeIf(entry -> entry.getValue().equals(name));
            }
            namedClassLoaders.remove(name);
            // Uses the instance fetched before removal, so the composite loses exactly the loader
            // that was registered under this name.
            cl.removeClassLoader(namedClassLoader);
        }
    }

    @Override
    public ClassLoader getClassLoader() {
        // Returns the live composite, so registrations made later also affect callers that already
        // hold it.
        return cl;
    }

}
