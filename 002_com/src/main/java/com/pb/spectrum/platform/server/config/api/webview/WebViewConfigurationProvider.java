/*
 * Declares what the web client reads: all product groups, the registration for a named service,
 * and a resource by path. The @PathParam names bind those arguments to JAX-RS path segments.
 */
package com.pb.spectrum.platform.server.config.api.webview;

import com.pb.spectrum.platform.server.config.api.service.ServiceNotFoundConfigurationException;

import java.util.Collection;

import javax.ws.rs.PathParam;

/**
 * Provides the views used by the web client.
 *
 */
public interface WebViewConfigurationProvider {

    Collection<ProductGroupView> getProductViews();

    ServiceViewRegistration getServiceView(@PathParam("name") final String name) throws ServiceNotFoundConfigurationException,
            WebViewConfigurationException;
    CarViewResource readResource(@PathParam("path") String path);
}
