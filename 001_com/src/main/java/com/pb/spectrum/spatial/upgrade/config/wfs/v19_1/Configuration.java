package com.pb.spectrum.spatial.upgrade.config.wfs.v19_1;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * A WFS configuration as it was up to version 19.1: the service description, its capabilities, the namespace of its feature types and the feature types themselves.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {"service", "capabilities", "namespace", "featureTypeList"})
@XmlRootElement(name = "Configuration")
public class Configuration {

    // Service and FeatureTypeList are mapped by hand. The transformer skips them by these element
    // names, so renaming either breaks the copy of the other settings.
    @XmlElement(name = "Service")
    protected Service service;

    @XmlElement(name = "Capabilities")
    protected Capabilities capabilities;

    @XmlElement(name = "Namespace")
    protected Namespace namespace;

    @XmlElement(name = "FeatureTypeList")
    protected FeatureTypeList featureTypeList;

    public Service getService() {
        return service;
    }

    public FeatureTypeList getFeatureTypeList() {
        return featureTypeList;
    }
}
