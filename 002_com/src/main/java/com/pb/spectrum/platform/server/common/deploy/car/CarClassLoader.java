package com.pb.spectrum.platform.server.common.deploy.car;

import java.io.IOException;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Implements a classloader for a CAR. This class changes the order in which classes are looked up compared to the
 * basic JDK classloader:
 *
 * 1. Classloaders registered for searching are asked first.
 *
 * 2. For classes that are not provided by the server, the system classloader and then this classloader's own JARs
 * are tried.
 *
 * 3. Finally the class is delegated to the parent classloader. Classes that could not be found there are remembered
 * and fail immediately on later requests.
 */
public class CarClassLoader extends URLClassLoader {
    /**
     * These are plain string prefixes. An entry without a trailing dot, such as
     * com.g1.dcg.stage.DataMap, also matches longer names like com.g1.dcg.stage.DataMapper.
     */
    private static final List<String> providedClasses = new ArrayList<>();

    // this set holds the names of classes that could not be found, so that later requests for them fail immediately
    private Set<String> classMisses = Collections.synchronizedSet(new HashSet<>());

    // the classloaders to search for classes to load
    private Map<String, ClassLoader> toSearch = Collections.synchronizedMap(new HashMap<String, ClassLoader>());

    // holds the current class we're loading
    private ThreadLocal<String> currentClass = new ThreadLocal<>();

    static {
        // these classes are never loaded locally but always delegated to the parent classloader
        providedClasses.add("java.");
        providedClasses.add("com.pb.spectrum.api.");
        providedClasses.add("com.g1.dcg.stage.DataMap");
        providedClasses.add("com.pb.spectrum.platform.server.");
        providedClasses.add("com.g1.dcg.server.message.");
        providedClasses.add("com.g1.dcg.server.component.");  // for app context
        providedClasses.add("com.g1.dcg.server.stage.");  // for app context
        providedClasses.add("com.sun.xml.bind.");
        providedClasses.add("org.apache.commons.logging.");

        // JAXB is a core library
        providedClasses.add("javax.xml.bind.");
        providedClasses.add("javax.xml.stream.");
        providedClasses.add("javax.xml.namespace.");
        providedClasses.add("javax.xml.XMLConstants");
        providedClasses.add("org.xml.");
        providedClasses.add("org.w3c.");
    }

    public CarClassLoader(URL[] urls, ClassLoader parent) {
        super(urls, parent);
    }

    /**
     * Adds a classloader to search when loading classes.
     * @param name the name of the classloader to add
     * @param toSearch The ClassLoader to search.
     */
    public void addToSearch(String name, ClassLoader toSearch) {
        // A second loader under the same name replaces the first. The search order follows HashMap
        // iteration, not insertion order.
        this.toSearch.put(name, toSearch);
    }

    /**
     * Removes a classloader from the list of classloaders to search.
     * @param name the name of the classloader to remove
     */
    public void removeFromSearch(String name) {
        toSearch.remove(name);
    }

    /**
     * Returns the classloaders to search.
     */
    public Map<String, ClassLoader> search() {
        // This returns the live map, not a copy, so changes made through it affect later lookups.
        return toSearch;
    }

    /**
     * {@inheritDoc}
     *
     * Overrides to add a public modifier.
     */
    @Override
    public void addURL(URL url) {
        super.addURL(url);
        // Names that missed before this URL was added may now be found, so the miss cache is
        // emptied.
        classMisses.clear();
    }

    /**
     * {@inheritDoc}
     *
     * This method loads classes. Overridden from @{see ClassLoader#loadClass(java.lang.String, boolean)} to change
     * the order the classloaders look for the classes.
     */
    @Override
    public Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
        // we need to make sure we don't get into a request cycle where we request a class from a parent over and over
        // again. For example, we might call a parent to load class Foo, and then if when the parent can't find the
        // class it calls the child back to try and load the class, we are in a loop. So, what we do is look at the
        // class: if it is the same as the class that we're already loading then we immediately return with the
        // exception to break out of the cycle.
        if(currentClass.get() != null && currentClass.get().equals(name))
            throw new ClassNotFoundException();

        // This class does not register as parallel capable, so the lock returned is the loader
        // itself and all loads through it are serialized.
        synchronized (getClassLoadingLock(name)) {
            // The name is set only here and removed in finally. A nested request for the same name
            // on this thread, coming back from a searched or parent loader, hits the cycle check
            // above.
            currentClass.set(name);

            try {
                // search the list of CARs to search for the class
                for (ClassLoader cl : toSearch.values()) {
                    // if this classloader isn't ready yet skip it
                    if(cl == null)
                        continue;

                    try {
                        // Searched loaders take precedence over this loader's JARs and the parent,
                        // even for provided classes. The resolve flag is not applied here.
                        return cl.loadClass(name);
                    } catch (ClassNotFoundException ignore) {
                    }
                }

                return loadClassCarInternal(name, resolve);
            } finally {
                // The name is cleared even on failure, so a later request for it on this thread is
                // not taken for a cycle.
                currentClass.remove();
            }
        }
    }

    /**
     * An internal loadClass method that tries to load the class first locally and then from parents.
     * @param name The name of the class to load.
     * @param resolve true if we should resolve the class.
     * @return The loaded class if it could be loaded.
     * @throws ClassNotFoundException Throw if the class can't be found.
     */
    private Class<?> loadClassCarInternal(String name, boolean resolve) throws ClassNotFoundException {
        // fail immediately for classes that are already known to be missing
        synchronized (classMisses) {
            // A name is added only after every lookup failed, so it cannot already be loaded here.
            if(classMisses.contains(name))
                throw new ClassNotFoundException(name);
        }

        // check to see if the class is already loaded because of an early call
        Class clazz = findLoadedClass(name);
        if (clazz != null)
            return resolve(clazz, resolve);

        // first try to get it from the system classloader and then from the local jars. We only do this if the
        // class isn't in one of the classes we always provide because these (a) we know they are shared between
        // the containers and (b) having these classes be loaded by the "wrong" classloader is problematic.
        if (!isProvidedClass(name)) {
            try {
                // findSystemClass uses the system class loader, so classes on the application
                // classpath take precedence over this CAR's JARs.
                return resolve(findSystemClass(name), resolve);
            } catch (ClassNotFoundException e) {
                try {
                    return resolve(findClass(name), resolve);
                } catch (ClassNotFoundException ignore) {
                }
            }
        }

        // if we made it here then the class isn't locally in our classloader so delegate to the parent
        try {
            // Calling the parent's internal method skips the parent's searched loaders and its
            // cycle guard. This way a parent CAR never calls back into the child loaders
            // registered with it.
            if(getParent() instanceof CarClassLoader)
                return resolve(((CarClassLoader)getParent()).loadClassCarInternal(name, resolve), resolve);
            else
                return resolve(getParent().loadClass(name), resolve);
        } catch (ClassNotFoundException e) {
            // a parent CAR classloader remembers its own misses and forgets them when URLs are added to it
            if(!(getParent() instanceof CarClassLoader)) {
                synchronized (classMisses) {
                    // A recorded name skips the system, local and parent lookups on later
                    // requests, until addURL clears the cache.
                    classMisses.add(name);
                }
            }
            throw e;
        }
    }

    /**
     * {@inheritDoc}
     *
     * Finds a resource with the given name. Returns null if no resource with this name is found.
     */
    @Override
    public URL getResource(String name) {
        URL url;
        // Resources follow the same order as classes: system loader, then own URLs, then parent.
        // Searched loaders are not consulted.
        url = getSystemClassLoader().getResource(name);
        if (url != null) {
            return url;
        }

        url = findResource(name);
        if (url != null) {
            return url;
        }

        return getParent().getResource(name);
    }

    /**
     * {@inheritDoc}
     *
     * Finds all resources with the given name.
     */
    @Override
    public Enumeration<URL> getResources(String name) throws IOException {
        // LinkedHashSet keeps the first-seen order and drops a URL returned by more than one
        // source, such as a JAR visible to both the system and parent loaders.
        Set<URL> resources = new LinkedHashSet<>();
        Enumeration<URL> enumeration = getSystemClassLoader().getResources(name);

        while (enumeration.hasMoreElements()) {
             resources.add(enumeration.nextElement());
        }

        enumeration = findResources(name);
        while (enumeration.hasMoreElements()) {
            resources.add(enumeration.nextElement());
        }

        enumeration = getParent().getResources(name);
        while (enumeration.hasMoreElements()) {
            resources.add(enumeration.nextElement());
        }

        return Collections.enumeration(resources);
    }

    /**
     * Used by the CAR classloader to try and resolve a class.
     * @param clazz The class to resolve.
     * @param resolve True to resolve the class; false to not.
     * @return The class
     */
    private Class resolve(Class clazz, boolean resolve) {
        // resolveClass links the class. When resolve is false, linking may happen later, on first
        // use.
        if(resolve)
            resolveClass(clazz);

        return clazz;
    }

    /**
     * Checks to see if the specified class matches one of the prefixes of classes that are provided by the server
     * and therefore shouldn't be loaded from a local classloader.
     *
     * @param name The name of the class to check.
     * @return True if the class should be delegated to the parent classloader; false if not.
     */
    private boolean isProvidedClass(String name) {
        for(String s: providedClasses) {
            if(name.startsWith(s))
                return true;
        }

        return false;
    }
}
