/*
 * JAXB binding of the 19.1 primary contact: a person and an organization, both plain strings read
 * by the transformer.
 */
package com.pb.spectrum.spatial.upgrade.config.wfs.v19_1;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The primary contact person and organization.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {"contactPerson", "contactOrganization"})
@XmlRootElement(name = "ContactPersonPrimary")
public class ContactPersonPrimary {

    // Copied to the individual name of the service contact.
    @XmlElement(name = "ContactPerson")
    protected String contactPerson;

    // Copied to the provider name, one level above the contact.
    @XmlElement(name = "ContactOrganization")
    protected String contactOrganization;

    public String getContactPerson() {
        return contactPerson;
    }

    public String getContactOrganization() {
        return contactOrganization;
    }
}
