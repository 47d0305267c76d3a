package com.pb.spectrum.platform.server.config.api.datamanager;

import com.pb.spectrum.api.remoting.MessageType;
import com.pb.spectrum.api.remoting.NodeFilter;
import com.pb.spectrum.api.remoting.RemoteManager;
import com.pb.spectrum.api.remoting.cache.CachedManagerGet;
import com.pb.spectrum.platform.server.common.datamanager.ProductDataException;
import com.pb.spectrum.platform.server.common.datamanager.ProductDataMetadata;

import java.util.Collection;
import java.util.Map;

/**
 * Provides access to product data configuration.
 */
@RemoteManager(contextName = "PlatformConfiguration",
               beanName = "dataConfigurationManager",
               nodeType = NodeFilter.Configuration,
               destinationType = MessageType.PointToPoint,
               async = false)
public interface ProductDataConfigurationProvider
{
    /**
     * Key naming the ACL type for product data. Nothing in this interface reads it.
     */
    String PRODUCT_DATA_ACL_TYPE = "Platform.ProductData";
    /**
     * The cache attribute type used by the annotation on getExtractionLocations. Annotation values
     * must be compile-time constants, so this must stay a constant string literal.
     */
    String PRODUCT_DATA_EXTRACTION_CACHE_TYPE = "Platform.ProductDataConfiguration.ExtractLocation";

    /**
     * Gets all registered product configurations.
     *
     * @return All registered product configurations.
     * @throws ProductDataException If an error occurs getting the registered product data configurations.
     */
    Collection<ProductDataMetadata> getRegisteredProductData() throws ProductDataException;

    /**
     * Refers to the constant above by its fully qualified name. Renaming or moving that constant
     * breaks this annotation.
     */
    @CachedManagerGet(cachedAttributeType = com.pb.spectrum.platform.server.config.api.datamanager.ProductDataConfigurationProvider.PRODUCT_DATA_EXTRACTION_CACHE_TYPE)
    Map<String, String> getExtractionLocations();

    /**
     * Gets the download information for the specified product's data configuration.
     *
     * @param productKey The product name.
     * @return The download information for the specified product's data configuration.
     * @throws ProductDataException If the product data configurations could not be downloaded.
     */
    ProductDataDownload getDownload(String productKey) throws ProductDataException;

    /**
     * Default location for the extract.
     */
    String DEFAULT_EXTRACTION_LOCATION_NAME = "platform";
}
