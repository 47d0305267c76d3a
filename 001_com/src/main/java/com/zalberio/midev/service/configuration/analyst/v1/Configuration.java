package com.zalberio.midev.service.configuration.analyst.v1;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSchemaType;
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
 *         &lt;element name="SessionTimeout" type="{http://www.w3.org/2001/XMLSchema}short" default="30"/>
 *         &lt;element name="RetainViewOnProjectSwitch" type="{http://www.w3.org/2001/XMLSchema}boolean" default="false"/>
 *         &lt;element name="DefaultBrand" type="{http://www.w3.org/2001/XMLSchema}string" default="default"/>
 *         &lt;element name="Url" type="{http://www.w3.org/2001/XMLSchema}anyURI"/>
 *         &lt;element name="LocatorServiceUrl" type="{http://www.w3.org/2001/XMLSchema}anyURI"/>
 *         &lt;element name="APIKey" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="CustomHelpLink" type="{http://www.w3.org/2001/XMLSchema}anyURI"/>
 *         &lt;element name="GoogleMapAuth" type="{http://www.zalberio.com/midev/service/configuration/analyst/v1}GoogleMapAuthType"/>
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
    "sessionTimeout",
    "retainViewOnProjectSwitch",
    "defaultBrand",
    "url",
    "locatorServiceUrl",
    "apiKey",
    "customHelpLink",
    "googleMapAuth"
})
@XmlRootElement(name = "Configuration")
public class Configuration {

    // Field access binds this field directly, so getter and setter names play no part in the XML
    // mapping. The propOrder list must name it, and renaming the field without updating propOrder
    // makes JAXBContext creation fail. The field has no initializer, so an instance from new or
    // createConfiguration holds 0 here, not 30. The declared default only fills an element that is
    // present but empty. Values are limited to the short range, -32768 to 32767.
    @XmlElement(name = "SessionTimeout", defaultValue = "30")
    protected short sessionTimeout;
    // A primitive cannot be null, so an absent element and an explicit false both read as false.
    @XmlElement(name = "RetainViewOnProjectSwitch", defaultValue = "false")
    protected boolean retainViewOnProjectSwitch;
    // An absent DefaultBrand leaves null here, not "default", unless a schema is set on the
    // unmarshaller to reject the document.
    @XmlElement(name = "DefaultBrand", required = true, defaultValue = "default")
    protected String defaultBrand;
    // Held as a plain String, and the anyURI type is not checked without a schema on the
    // unmarshaller, so a malformed address arrives unchanged.
    @XmlElement(name = "Url", required = true)
    @XmlSchemaType(name = "anyURI")
    protected String url;
    @XmlElement(name = "LocatorServiceUrl", required = true)
    @XmlSchemaType(name = "anyURI")
    protected String locatorServiceUrl;
    // This is separate from the APIKey inside GoogleMapAuth. Both elements share the local name
    // and namespace and are told apart only by their parent element.
    @XmlElement(name = "APIKey", required = true)
    protected String apiKey;
    @XmlElement(name = "CustomHelpLink", required = true)
    @XmlSchemaType(name = "anyURI")
    protected String customHelpLink;
    // Null when the element is missing, so callers reading its keys must check for that first.
    @XmlElement(name = "GoogleMapAuth", required = true)
    protected GoogleMapAuthType googleMapAuth;

    /**
     * Gets the value of the sessionTimeout property.
     * 
     */
    public short getSessionTimeout() {
        return sessionTimeout;
    }

    /**
     * Sets the value of the sessionTimeout property.
     * 
     */
    public void setSessionTimeout(short value) {
        this.sessionTimeout = value;
    }

    /**
     * Gets the value of the retainViewOnProjectSwitch property.
     * 
     */
    public boolean isRetainViewOnProjectSwitch() {
        return retainViewOnProjectSwitch;
    }

    /**
     * Sets the value of the retainViewOnProjectSwitch property.
     * 
     */
    public void setRetainViewOnProjectSwitch(boolean value) {
        this.retainViewOnProjectSwitch = value;
    }

    /**
     * Gets the value of the defaultBrand property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getDefaultBrand() {
        return defaultBrand;
    }

    /**
     * Sets the value of the defaultBrand property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setDefaultBrand(String value) {
        this.defaultBrand = value;
    }

    /**
     * Gets the value of the url property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getUrl() {
        return url;
    }

    /**
     * Sets the value of the url property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setUrl(String value) {
        this.url = value;
    }

    /**
     * Gets the value of the locatorServiceUrl property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getLocatorServiceUrl() {
        return locatorServiceUrl;
    }

    /**
     * Sets the value of the locatorServiceUrl property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setLocatorServiceUrl(String value) {
        this.locatorServiceUrl = value;
    }

    /**
     * Gets the value of the apiKey property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getAPIKey() {
        // The getter is spelled getAPIKey while the field is apiKey. With field access this
        // spelling does not affect the element name.
        return apiKey;
    }

    /**
     * Sets the value of the apiKey property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setAPIKey(String value) {
        this.apiKey = value;
    }

    /**
     * Gets the value of the customHelpLink property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getCustomHelpLink() {
        return customHelpLink;
    }

    /**
     * Sets the value of the customHelpLink property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setCustomHelpLink(String value) {
        this.customHelpLink = value;
    }

    /**
     * Gets the value of the googleMapAuth property.
     * 
     * @return
     *     possible object is
     *     {@link GoogleMapAuthType }
     *     
     */
    public GoogleMapAuthType getGoogleMapAuth() {
        return googleMapAuth;
    }

    /**
     * Sets the value of the googleMapAuth property.
     * 
     * @param value
     *     allowed object is
     *     {@link GoogleMapAuthType }
     *     
     */
    public void setGoogleMapAuth(GoogleMapAuthType value) {
        this.googleMapAuth = value;
    }

}
