package com.pb.spectrum.platform.server.config.api.datamanager;

import com.pb.spectrum.api.remoting.MessageType;
import com.pb.spectrum.api.remoting.NodeFilter;
import com.pb.spectrum.api.remoting.RemoteManager;
import com.pb.spectrum.platform.server.common.datamanager.ProductDataException;

/**
 * Publishes product data configuration events.
 */
@RemoteManager(contextName = "PlatformConfiguration",
               beanName = "dataConfigurationManager",
               nodeType = NodeFilter.Configuration,
               destinationType = MessageType.PublishSubscribe,
               async = true)
public interface ProductDataConfigurationPublisher
{
    /**
     * Deletes the configuration for the product.
     *
     * @param productKey The name of the product whose data configuration is to be deleted.
     * @throws ProductDataException If the product configuration could not be deleted.
     */
    void deleteProductData(String productKey) throws ProductDataException;
}
