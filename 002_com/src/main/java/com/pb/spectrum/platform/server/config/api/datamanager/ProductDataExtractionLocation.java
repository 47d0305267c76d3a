/*
 * Persistable node entity that pairs a product name, which is its identity through @Id, with one
 * path to extract that product's data to. Both fields are plain mutable strings.
 */
package com.pb.spectrum.platform.server.config.api.datamanager;

import com.pb.spectrum.api.persistence.Id;
import com.pb.spectrum.api.persistence.NodeEntity;
import com.pb.spectrum.api.persistence.Property;

/**
 * A named path to extract product data to.
 */
@NodeEntity
public class ProductDataExtractionLocation {
    @Id
    private String productName;

    @Property
    private String path;

    public ProductDataExtractionLocation() {
    }

    /**
     * Assigns through the setters, so any rule later added to a setter also applies on
     * construction.
     */
    public ProductDataExtractionLocation(String productName, String path) {
        this.setProductName(productName);
        this.setPath(path);
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String name) {
        this.productName = name;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
