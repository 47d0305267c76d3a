package com.pb.spectrum.platform.server.config.api.resource;

import com.pb.spectrum.api.remoting.MessageType;
import com.pb.spectrum.api.remoting.NodeFilter;
import com.pb.spectrum.api.remoting.RemoteManager;

import java.util.Collection;

/**
 * Exposed as a non-async point-to-point remote manager on configuration nodes. The callbacks below
 * report each stage of one resource lifecycle for a given id and source product.
 * resourceCreationStart comes first, then either success or failure. Removal is reported the same
 * way through its success or failure call.
 */
@RemoteManager(
	contextName = "PlatformConfiguration",
	beanName = "productResourceConfigurationManager",
	nodeType = NodeFilter.Configuration,
	destinationType = MessageType.PointToPoint,
	async = false
)
public interface ProductResourceConfigurationProvider {
	/**
	 * Type name under which product resources are identified.
	 */
	String PRODUCT_RESOURCE_TYPE = "productResource";
	/**
	 * The trailing dot is part of the prefix. Keep it when building or matching DB resource ACL
	 * type names.
	 */
	String DB_RESOURCE_ACL_TYPE_PREFIX = "DB Resource.";
	/**
	 * Role name string. Renaming it changes which role any check against this constant matches.
	 */
	String INTEGRATOR_ROLE = "integrator";

	/**
	 * Get ProductResourceConfiguration of specified resource instance
	 * @param id {@link ProductResourceIdentifier} of resource definition
	 * @return {@link ProductResourceConfiguration} of specified resource instance
	 * @throws ProductResourceConfigurationException if there is an error
	 */
	ProductResourceConfiguration get(ProductResourceIdentifier id) throws ProductResourceConfigurationException;

	/**
	 * List configured resources
	 * @return configured resources
	 * @param productName name of product
	 * @param moduleName name of module
	 * @throws ProductResourceConfigurationException if there is an error
	 */
	Collection<ProductResourceConfiguration> listProductResourceConfigurations(String productName, String moduleName)
		throws ProductResourceConfigurationException;

	/**
	 * Call this when creation of the resource has started.
	 * @param id {@link ProductResourceIdentifier} of resource definition
	 * @param sourceProduct Source product where this resource is configured
	 */
	void resourceCreationStart(ProductResourceIdentifier id, String sourceProduct);

	/**
	 * Call this when creation of the resource has completed.
	 * @param id {@link ProductResourceIdentifier} of resource definition
	 * @param artifacts {@link ProductResourceArtifacts}
	 * @param sourceProduct Source product where this resource is configured
	 */
	void resourceCreationSuccess(ProductResourceIdentifier id, ProductResourceArtifacts artifacts, String sourceProduct);

	/**
	 * Call this when creation of the resource has failed.
	 * @param id {@link ProductResourceIdentifier} of resource definition
	 * @param failureReason failure reason
	 * @param sourceProduct Source product where this resource is configured
	 */
	void resourceCreationFailed(ProductResourceIdentifier id, String failureReason, String sourceProduct);

	/**
	 * Call this when the resource has been removed.
	 * @param id {@link ProductResourceIdentifier} of resource definition
	 * @param sourceProduct Source product where this resource is configured
	 */
	void resourceRemovalSuccess(ProductResourceIdentifier id, String sourceProduct);

	/**
	 * Call this when removal of the resource has failed.
	 * @param id {@link ProductResourceIdentifier} of resource definition
	 * @param failureReason failure reason
	 * @param sourceProduct Source product where this resource is configured
	 */
	void resourceRemovalFailure(ProductResourceIdentifier id, String failureReason, String sourceProduct);

	/**
	 * Sets the file overrides of a product resource
	 * @param productName Product name
	 * @param moduleName Module name
	 * @param fileOverrides Product resource override files
	 */
	void setOverrides(
		String productName,
		String moduleName,
		ProductResourceFileOverrides fileOverrides
	) throws ProductResourceConfigurationException;
}
