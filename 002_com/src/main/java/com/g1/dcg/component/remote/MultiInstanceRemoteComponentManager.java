package com.g1.dcg.component.remote;

import com.g1.dcg.component.ConfigurationException;
import com.g1.dcg.component.Expirable;
import com.g1.dcg.component.ExpirationInfo;
import com.g1.dcg.component.resource.Resource;
import com.g1.dcg.component.resource.ResourceException;

import java.util.Collection;
import java.util.Properties;

/**
 * Looks up a named resource in the resource manager and returns its "default" object. An expired
 * object is refused only when its expiry is fatal.
 */
public class MultiInstanceRemoteComponentManager extends RemoteComponentManager {
    /**
     * The format literals inside borrowComponent repeat these constants; change both together.
     */
    private static final String CONFIGURATION_UNDEFINED_ERROR_MESSAGE = "The %s database name is not defined in options";
    private static final String DATABASE_UNDEFINED_ERROR_MESSAGE = "Unable to find the %s database with name [%s]";
    public static final String DATABASE_EXPIRED_ERROR_MESSAGE = "The %s database [%s] has expired";

    public MultiInstanceRemoteComponentManager() {
    }

    public Object borrowComponent(String label, String name) throws ConfigurationException {
        // The label is checked first and causes IllegalArgumentException. A missing name is
        // reported as ConfigurationException, with the label in the message.
        if (label != null && label.length() != 0) {
            if (name != null && name.length() != 0) {
                try {
                    Resource resource = this.getResourceManager().get(name);
                    if (resource == null) {
                        throw new ConfigurationException(String.format("Unable to find the %s database with name [%s]", label, name));
                    } else {
                        // "default" matches RemoteComponentManager.DEFAULT_NAME.
                        Object result = resource.get("default");
                        if (result instanceof Expirable) {
                            ExpirationInfo expiration = ((Expirable)result).getExpirationInfo();
                            // isFatallyExpired already reports EXPIRED only for fatal expiry. Both
                            // tests must hold before borrowing is refused.
                            if (expiration != null && expiration.isFatallyExpired() && expiration.check() == Expirable.STATUS.EXPIRED) {
                                throw new ConfigurationException(String.format("The %s database [%s] has expired", label, name));
                            }
                        }

                        return result;
                    }
                } catch (ResourceException e) {
                    throw new ConfigurationException(e);
                }
            } else {
                throw new ConfigurationException(String.format("The %s database name is not defined in options", label));
            }
        } else {
            throw new IllegalArgumentException("Component label cannot be null or empty");
        }
    }

    /**
     * Borrowed objects are not tracked here, so returning one does nothing.
     */
    public void returnComponent(String name, Object component) {
    }

    public Properties getProperties(String name) throws RemoteComponentException {
        try {
            Resource resource = this.getResourceManager().get(name);
            // An unknown name yields null rather than an exception.
            return resource != null ? resource.getProperties() : null;
        } catch (ResourceException e) {
            throw new RemoteComponentException(e);
        }
    }

    public Collection<String> getRegisteredNames() throws RemoteComponentException {
        try {
            return this.getResourceManager().listNames();
        } catch (ResourceException e) {
            throw new RemoteComponentException(e);
        }
    }
}
