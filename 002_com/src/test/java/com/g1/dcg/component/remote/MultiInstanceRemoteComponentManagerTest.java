/*
 * Checks that the remote component manager lends a Geocoding database only when it is found under
 * the requested name and its expiration date has not passed. Each refusal must be a
 * ConfigurationException with its own message. A helper builds the manager over a resource manager
 * that knows one name, and that name's resource returns the database only for the instance
 * "default". Dates are set relative to today, so the outcome does not depend on when the tests
 * run.
 */
package com.g1.dcg.component.remote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import com.g1.dcg.component.ConfigurationException;
import com.g1.dcg.component.Expirable;
import com.g1.dcg.component.ExpirationInfo;
import com.g1.dcg.component.resource.Resource;
import com.g1.dcg.component.resource.ResourceManager;

import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.Properties;

import org.junit.Test;

public class MultiInstanceRemoteComponentManagerTest {

    /**
     * Minimal Expirable holding a fixed ExpirationInfo, so the manager's expiry check is driven
     * only by the date passed in.
     */
    private static class Database implements Expirable {
        private final ExpirationInfo info;

        Database(ExpirationInfo info) {
            this.info = info;
        }

        public ExpirationInfo getExpirationInfo() {
            return info;
        }
    }

    /**
     * Any name other than `name` gets null from the resource manager, which is the case behind the
     * "Unable to find" message. listNames reports that one name, which is what getRegisteredNames
     * returns in the second test.
     */
    private static MultiInstanceRemoteComponentManager manager(String name, Object database) {
        MultiInstanceRemoteComponentManager manager = new MultiInstanceRemoteComponentManager();
        manager.setResourceManager(new ResourceManager() {
            public Resource get(String wanted) {
                return !wanted.equals(name) ? null : new Resource() {
                    public Object get(String instance) {
                        return "default".equals(instance) ? database : null;
                    }
                    public Properties getProperties() {
                        return new Properties();
                    }
                };
            }
            public Collection<String> listNames() {
                return Collections.singleton(name);
            }
            public void close() {
            }
        });
        return manager;
    }

    /**
     * Gives a date `days` days from now on the default calendar; -1 gives yesterday, so the
     * database has expired whatever day the test runs.
     */
    private static Date inDays(int days) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DATE, days);
        return calendar.getTime();
    }

    /**
     * Returns the ConfigurationException message from a borrow that must fail. fail() throws an
     * AssertionError, which this catch does not take, so a borrow that succeeds fails the test.
     * The return null only satisfies the compiler.
     */
    private static String refusal(MultiInstanceRemoteComponentManager manager, String name) {
        try {
            manager.borrowComponent("Geocoding", name);
            fail();
            return null;
        } catch (ConfigurationException e) {
            return e.getMessage();
        }
    }

    @Test
    public void expiredDatabaseIsRefused() {
        Database expired = new Database(new ExpirationInfo("US", inDays(-1)));
        assertEquals("The Geocoding database [US] has expired", refusal(manager("US", expired), "US"));
    }

    @Test
    public void validDatabaseIsLentAndMistakesAreNamed() throws Exception {
        Database valid = new Database(new ExpirationInfo("US", inDays(30)));
        MultiInstanceRemoteComponentManager manager = manager("US", valid);
        assertSame(valid, manager.borrowComponent("Geocoding", "US"));
        assertEquals(Collections.singleton("US"), manager.getRegisteredNames());
        assertEquals("Unable to find the Geocoding database with name [CA]", refusal(manager, "CA"));
        // An empty name has its own message, different from the one for a name that isn't found.
        assertEquals("The Geocoding database name is not defined in options", refusal(manager, ""));
    }
}
