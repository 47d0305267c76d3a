/*
 * Remote interface to the licenseConfigurationManager bean for reading the license, disabling a
 * feature by name and applying a restriction update; the first two may throw
 * LicenseConfigurationException, while updateRestriction declares no checked exception.
 */
package com.pb.spectrum.platform.server.config.api.license;

import com.pb.spectrum.api.remoting.MessageType;
import com.pb.spectrum.api.remoting.NodeFilter;
import com.pb.spectrum.api.remoting.RemoteManager;

@RemoteManager(contextName = "PlatformConfiguration",
        beanName = "licenseConfigurationManager",
        nodeType = NodeFilter.Configuration,
        destinationType = MessageType.PointToPoint,
        async = false)
public interface LicenseConfigurationProvider {
    public License getLicense() throws LicenseConfigurationException;
    public void disableFeature(String featureName) throws LicenseConfigurationException;
    public void updateRestriction(RestrictionUpdate update);
}
