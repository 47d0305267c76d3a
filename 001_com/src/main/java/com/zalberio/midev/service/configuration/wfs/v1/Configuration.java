package com.zalberio.midev.service.configuration.wfs.v1;

import com.zalberio.midev.service.ogc.common.v1.OGCType;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAnyElement;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

import org.w3c.dom.Element;

/**
 * Configuration of the Web Feature Service (WFS): the OGC service identification and provider, followed by
 * the other settings, which are kept as they are. Its feature types are resources of their own
 * ({@link com.zalberio.midev.wfs.featuretype.v1.FeatureType}).
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {"ogc", "any"})
@XmlRootElement(name = "Configuration")
public class Configuration {

    // The OGC element lives in the OGC common namespace, not in this package's namespace. It is
    // written before the kept settings.
    @XmlElement(name = "OGC", namespace = "http://www.zalberio.com/midev/service/ogc/common/v1")
    protected OGCType ogc;

    // These elements keep the namespace they had when copied, and they are written in list order
    // after OGC.
    @XmlAnyElement
    protected List<Element> any;

    public void setOGC(OGCType value) {
        this.ogc = value;
    }

    public List<Element> getAny() {
        if (any == null) {
            any = new ArrayList<Element>();
        }
        return this.any;
    }
}
