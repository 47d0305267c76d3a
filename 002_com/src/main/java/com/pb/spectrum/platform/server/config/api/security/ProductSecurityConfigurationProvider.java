/*
 * Declares a synchronous remote manager that reads and replaces a user's set of roles. It is
 * published as the productSecurityConfigurationManager bean and reached by point-to-point messages
 * on configuration nodes. Both calls prefer a local bean and report failures as
 * ProductSecurityException.
 */
package com.pb.spectrum.platform.server.config.api.security;

import com.pb.spectrum.api.remoting.MessageType;
import com.pb.spectrum.api.remoting.NodeFilter;
import com.pb.spectrum.api.remoting.RemoteManager;
import com.pb.spectrum.api.remoting.RemoteManagerMethod;
import com.pb.spectrum.api.security.ProductSecurityException;

import java.util.Set;

@RemoteManager(beanName = "productSecurityConfigurationManager", async = false, destinationType = MessageType.PointToPoint, nodeType = NodeFilter.Configuration)
public interface ProductSecurityConfigurationProvider 
{
    
    @RemoteManagerMethod( async = false, preferLocal = true )
    Set<String> listUserRoles( String user ) throws ProductSecurityException;
    
    @RemoteManagerMethod( async = false, preferLocal = true )
    void setUserRoles( String user, Set<String> roles ) throws ProductSecurityException;

}
