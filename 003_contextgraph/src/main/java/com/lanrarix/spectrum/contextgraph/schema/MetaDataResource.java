package com.lanrarix.spectrum.contextgraph.schema;

import java.util.List;

import lombok.Getter;
import lombok.Setter;

/*
 * Holds metadata resource (scheme, dependent resources, mapping, etc) content
 * and context information of the metadata resource.
 * This class captures schema definitions serialized into JSON as metadata resource content
 */
@Getter
@Setter
public class MetaDataResource {

	// information about the resource to be created
	private MetadataResourceInfo resource;
	/**
	 * Resources this resource relies on, each described the same way as the resource.
	 */
	private List<MetadataResourceInfo> dependentResources;

	// Encapsulate metadata resource resource
	@Getter
	@Setter
	public static class MetadataResourceInfo {
		private ResourceType resourceType;
		private String resourceName;
		/**
		 * Content is held as serialized JSON text.
		 */
		private String resourceContentAsJSON;
	}
}
