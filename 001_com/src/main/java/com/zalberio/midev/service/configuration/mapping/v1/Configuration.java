package com.zalberio.midev.service.configuration.mapping.v1;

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
 *         &lt;element name="MapResolution" type="{http://www.w3.org/2001/XMLSchema}int" minOccurs="0"/>
 *         &lt;element name="ImageCache" type="{http://www.zalberio.com/midev/service/configuration/mapping/v1}ImageCache" minOccurs="0"/>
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
    "mapResolution",
    "imageCache"
})
@XmlRootElement(name = "Configuration")
public class Configuration {

    // Both elements are optional, so each field is null when its element is absent. The boxed
    // Integer keeps that apart from an explicit 0.
    @XmlElement(name = "MapResolution")
    protected Integer mapResolution;
    // A document may omit the whole ImageCache block, so callers must check for null before
    // reading the directory or timing values inside.
    @XmlElement(name = "ImageCache")
    protected ImageCache imageCache;

    /**
     * Gets the value of the mapResolution property.
     * 
     * @return
     *     possible object is
     *     {@link Integer }
     *     
     */
    public Integer getMapResolution() {
        return mapResolution;
    }

    /**
     * Sets the value of the mapResolution property.
     * 
     * @param value
     *     allowed object is
     *     {@link Integer }
     *     
     */
    public void setMapResolution(Integer value) {
        this.mapResolution = value;
    }

    /**
     * Gets the value of the imageCache property.
     * 
     * @return
     *     possible object is
     *     {@link ImageCache }
     *     
     */
    public ImageCache getImageCache() {
        return imageCache;
    }

    /**
     * Sets the value of the imageCache property.
     * 
     * @param value
     *     allowed object is
     *     {@link ImageCache }
     *     
     */
    public void setImageCache(ImageCache value) {
        this.imageCache = value;
    }

}
