package com.zalberio.midev.service.configuration.feature.v1;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for anonymous complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType>
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="MaximumFeatures" type="{http://www.w3.org/2001/XMLSchema}long" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "maximumFeatures"
})
@XmlRootElement(name = "Configuration")
public class Configuration {

    // minOccurs is 0, so null means the element was absent, and a null value writes no element at
    // all. The boxed Long keeps that null apart from 0, and values span the signed 64-bit range.
    @XmlElement(name = "MaximumFeatures")
    protected Long maximumFeatures;

    /**
     * Gets the value of the maximumFeatures property.
     * 
     * @return
     *     possible object is
     *     {@link Long }
     *     
     */
    public Long getMaximumFeatures() {
        return maximumFeatures;
    }

    /**
     * Sets the value of the maximumFeatures property.
     * 
     * @param value
     *     allowed object is
     *     {@link Long }
     *     
     */
    public void setMaximumFeatures(Long value) {
        this.maximumFeatures = value;
    }

}
