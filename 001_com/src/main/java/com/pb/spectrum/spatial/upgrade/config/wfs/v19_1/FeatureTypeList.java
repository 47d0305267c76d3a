/*
 * JAXB binding of the 19.1 FeatureTypeList element, which the transformer removes from the
 * configuration and splits into one resource per entry.
 */
package com.pb.spectrum.spatial.upgrade.config.wfs.v19_1;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * List of the feature types the service publishes.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {"featureType"})
@XmlRootElement(name = "FeatureTypeList")
public class FeatureTypeList {

    @XmlElement(name = "FeatureType")
    protected List<FeatureType> featureType;

    // Created on first access, so it is never null. Its order follows the input and fixes the
    // order of the feature type entries in the transformer's result.
    public List<FeatureType> getFeatureType() {
        if (featureType == null) {
            featureType = new ArrayList<FeatureType>();
        }
        return this.featureType;
    }
}
