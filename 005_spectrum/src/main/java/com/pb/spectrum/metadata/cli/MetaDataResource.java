/*
 * Data holder that Jackson serializes for import and fills from the export reply. It holds one
 * main resource and the resources it depends on, each given as a type, a name and raw JSON
 * content. Its bean getters and setters define the JSON property names, and the type enum travels
 * by its constant name.
 */
package com.pb.spectrum.metadata.cli;

import java.util.List;

public class MetaDataResource {

    private MetadataResourceInfo resource;
    /**
     * May be null in an object built elsewhere; createFolderHierarchy treats null as no
     * dependents, and unArchiveResource always sets a list.
     */
    private List<MetadataResourceInfo> dependentResources;
    
    public static class MetadataResourceInfo {
        private ResourceType resourceType;
        private String resourceName;
        /**
         * Raw configuration text, stored unparsed and written to or read from resource files as
         * is.
         */
        private String resourceContentAsJSON;

        public String getResourceContentAsJSON() {
            return resourceContentAsJSON;
        }

        public void setResourceContentAsJSON(String resourceContentAsJSON) {
            this.resourceContentAsJSON = resourceContentAsJSON;
        }

        public String getResourceName() {
            return resourceName;
        }

        public void setResourceName(String resourceName) {
            this.resourceName = resourceName;
        }

        public ResourceType getResourceType() {
            return resourceType;
        }

        public void setResourceType(ResourceType resourceType) {
            this.resourceType = resourceType;
        }

    }

    public MetadataResourceInfo getResource() {
        return resource;
    }

    public void setResource(MetadataResourceInfo resource) {
        this.resource = resource;
    }

    public List<MetadataResourceInfo> getDependentResources() {
        return dependentResources;
    }

    public void setDependentResources(List<MetadataResourceInfo> dependentResources) {
        this.dependentResources = dependentResources;
    }
}
