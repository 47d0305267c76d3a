package com.zalberio.midev.service.configuration.mapping.v1;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for ImageCache complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="ImageCache">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="Directory" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="AccessBaseURL" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="FileExpire" type="{http://www.w3.org/2001/XMLSchema}int" default="30"/>
 *         &lt;element name="ScanInterval" type="{http://www.w3.org/2001/XMLSchema}int" default="30"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ImageCache", propOrder = {
    "directory",
    "accessBaseURL",
    "fileExpire",
    "scanInterval"
})
public class ImageCache {

    // Directory and AccessBaseURL are plain strings without anyURI typing, so the binding implies
    // no format for either. Both are left null when absent unless a schema validates the document.
    @XmlElement(name = "Directory", required = true)
    protected String directory;
    @XmlElement(name = "AccessBaseURL", required = true)
    protected String accessBaseURL;
    // The 30 default only fills an element that is present but empty. An absent FileExpire leaves
    // null, and a new ImageCache also starts with null, so readers must supply their own fallback.
    // The binding fixes no unit for this value.
    @XmlElement(name = "FileExpire", defaultValue = "30")
    protected Integer fileExpire;
    // The same rules as FileExpire apply: null when absent or freshly constructed, and 30 only for
    // an empty element. No unit is fixed by the binding.
    @XmlElement(name = "ScanInterval", defaultValue = "30")
    protected Integer scanInterval;

    /**
     * Gets the value of the directory property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getDirectory() {
        return directory;
    }

    /**
     * Sets the value of the directory property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setDirectory(String value) {
        this.directory = value;
    }

    /**
     * Gets the value of the accessBaseURL property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getAccessBaseURL() {
        return accessBaseURL;
    }

    /**
     * Sets the value of the accessBaseURL property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setAccessBaseURL(String value) {
        this.accessBaseURL = value;
    }

    /**
     * Gets the value of the fileExpire property.
     * 
     * @return
     *     possible object is
     *     {@link Integer }
     *     
     */
    public Integer getFileExpire() {
        return fileExpire;
    }

    /**
     * Sets the value of the fileExpire property.
     * 
     * @param value
     *     allowed object is
     *     {@link Integer }
     *     
     */
    public void setFileExpire(Integer value) {
        this.fileExpire = value;
    }

    /**
     * Gets the value of the scanInterval property.
     * 
     * @return
     *     possible object is
     *     {@link Integer }
     *     
     */
    public Integer getScanInterval() {
        return scanInterval;
    }

    /**
     * Sets the value of the scanInterval property.
     * 
     * @param value
     *     allowed object is
     *     {@link Integer }
     *     
     */
    public void setScanInterval(Integer value) {
        this.scanInterval = value;
    }

}
