/*
 * A class loader that, once normal parent delegation fails, tries a changeable list of other class
 * loaders in order for a class or a single resource, and gathers a resource name's URLs from all
 * of them. The list is a copy-on-write copy of the one given, so loaders can be added or removed
 * while lookups iterate over it, and later changes to the caller's list have no effect.
 */
package com.pb.spectrum.platform.server.common;

import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A class loader that, after its parent (the bootstrap loader when null), asks each of its class loaders in turn.
 */
public class CompositeClassLoader extends ClassLoader {
    private final List<ClassLoader> classLoaders;

    public CompositeClassLoader(ClassLoader parent, List<ClassLoader> classLoaders) {
        super(parent);
        this.classLoaders = new CopyOnWriteArrayList<ClassLoader>(classLoaders);
    }

    public Iterable<ClassLoader> getClassLoaders() {
        return Collections.unmodifiableList(classLoaders);
    }

    public void add(ClassLoader classLoader) {
        classLoaders.add(classLoader);
    }

    public void removeClassLoader(ClassLoader classLoader) {
        classLoaders.remove(classLoader);
    }

    @Override
    protected Class<?> findClass(String name) throws ClassNotFoundException {
        // Reached through loadClass only after the parent fails; the first loader that finds the
        // class wins, and a ClassNotFoundException from one just moves on to the next.
        for (ClassLoader classLoader : classLoaders) {
            try {
                return classLoader.loadClass(name);
            } catch (ClassNotFoundException e) {
                // try the next one
            }
        }
        throw new ClassNotFoundException(name);
    }

    @Override
    protected URL findResource(String name) {
        for (ClassLoader classLoader : classLoaders) {
            URL url = classLoader.getResource(name);
            if (url != null) {
                return url;
            }
        }
        return null;
    }

    @Override
    protected Enumeration<URL> findResources(String name) throws IOException {
        List<URL> urls = new ArrayList<URL>();
        for (ClassLoader classLoader : classLoaders) {
            // Inherited getResources puts the parent's URLs first, then these in loader order; the
            // same URL found by two loaders appears twice.
            urls.addAll(Collections.list(classLoader.getResources(name)));
        }
        return Collections.enumeration(urls);
    }
}
