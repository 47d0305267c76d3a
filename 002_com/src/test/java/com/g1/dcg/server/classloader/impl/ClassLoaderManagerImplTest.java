/*
 * Checks that ClassLoaderManagerImpl loads classes through named loaders, maps MBean names to
 * loader names, lets a name registered again replace its loader, and forgets the loader once it is
 * unregistered. Each test module is told apart by which JDK class it returns for the same class
 * name.
 */
package com.g1.dcg.server.classloader.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import java.util.Collections;

import org.junit.Test;

public class ClassLoaderManagerImplTest {

    /** A module's class loader: it knows the one class named "module.Stage", given by a JDK class here. */
    private static ClassLoader module(Class<?> stageClass) {
        // A null parent leaves only the bootstrap loader to ask first. "module.Stage" is not a JDK
        // class, so the lookup reaches findClass, which returns the given class.
        return new ClassLoader(null) {
            @Override
            protected Class<?> findClass(String name) throws ClassNotFoundException {
                if ("module.Stage".equals(name)) {
                    return stageClass;
                }
                throw new ClassNotFoundException(name);
            }
        };
    }

    @Test
    public void loadsClassesThroughNamedLoadersUntilTheyAreUnregistered() throws Exception {
        ClassLoaderManagerImpl manager = new ClassLoaderManagerImpl();
        manager.initialize();
        ClassLoader geocoding = module(StringBuilder.class);
        manager.register("geocoding", geocoding);
        manager.registerMBean("spectrum:type=Geocoding", "geocoding");
        // This MBean points to a loader name that was never registered, so its lookup below gives
        // null.
        manager.registerMBean("spectrum:type=Unknown", "unknown");

        // Without a loader name, the class is still found through the registered loaders.
        assertEquals(StringBuilder.class, manager.loadClass("module.Stage"));
        assertEquals(StringBuilder.class, manager.loadClass("module.Stage", "geocoding"));
        assertEquals(Collections.singletonList("geocoding"), manager.getRegisteredClassLoaderNames());
        assertSame(geocoding, manager.getNamedClassLoaderForMBean("spectrum:type=Geocoding"));
        assertNull(manager.getNamedClassLoaderForMBean("spectrum:type=Unknown"));

        // Registering "geocoding" again replaces its loader, so the same lookup now yields
        // StringBuffer.
        manager.register("geocoding", module(StringBuffer.class));
        assertEquals(StringBuffer.class, manager.loadClass("module.Stage"));

        manager.unregister("geocoding");
        assertNull(manager.getNamedClassLoaderForMBean("spectrum:type=Geocoding"));
        // After unregister, no loader knows module.Stage, so loadClass must throw
        // ClassNotFoundException.
        try {
            manager.loadClass("module.Stage");
            fail();
        } catch (ClassNotFoundException expected) {
        }
    }
}
