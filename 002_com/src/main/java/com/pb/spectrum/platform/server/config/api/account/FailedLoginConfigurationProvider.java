/*
 * Declares two callbacks that report a login outcome for a username to the
 * failedLoginConfigurationManager remote bean. Neither returns a value, and neither carries its
 * own RemoteManagerMethod settings.
 */
package com.pb.spectrum.platform.server.config.api.account;

import com.pb.spectrum.api.remoting.MessageType;
import com.pb.spectrum.api.remoting.NodeFilter;
import com.pb.spectrum.api.remoting.RemoteManager;

@RemoteManager(
        beanName = "failedLoginConfigurationManager",
        contextName = "PlatformConfiguration",
        destinationType = MessageType.PointToPoint,
        nodeType = NodeFilter.Configuration,
        async = false
)
public interface FailedLoginConfigurationProvider {

    void loginSucceeded(String username);

    void loginFailed(String username);

}
