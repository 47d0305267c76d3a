/*
 * JAXB binding of the 19.1 ContactAddress element. When the element is present, the transformer
 * copies its getters into the OWS ServiceProvider address.
 */
package com.pb.spectrum.spatial.upgrade.config.wfs.v19_1;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Address of the contact.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {"addressType", "address", "city", "stateOrProvince", "postCode", "country"})
@XmlRootElement(name = "ContactAddress")
public class ContactAddress {

    @XmlElement(name = "AddressType")
    protected String addressType;

    // Becomes the delivery point of the new address.
    @XmlElement(name = "Address")
    protected String address;

    @XmlElement(name = "City")
    protected String city;

    // Becomes the administrative area of the new address.
    @XmlElement(name = "StateOrProvince")
    protected String stateOrProvince;

    // Becomes the postal code of the new address.
    @XmlElement(name = "PostCode")
    protected String postCode;

    @XmlElement(name = "Country")
    protected String country;

    public String getAddress() {
        return address;
    }

    public String getCity() {
        return city;
    }

    public String getStateOrProvince() {
        return stateOrProvince;
    }

    public String getPostCode() {
        return postCode;
    }

    public String getCountry() {
        return country;
    }
}
