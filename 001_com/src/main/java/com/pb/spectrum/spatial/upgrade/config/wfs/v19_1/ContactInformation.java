/*
 * JAXB binding of the 19.1 ContactInformation element. Each getter feeds one part of the OWS
 * service contact or provider in the transformer, and missing children leave their fields null.
 */
package com.pb.spectrum.spatial.upgrade.config.wfs.v19_1;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Contact information for the service.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {"contactPersonPrimary", "contactPosition", "contactAddress", "contactVoiceTelephone", "contactFacsimileTelephone", "contactElectronicMailAddress"})
@XmlRootElement(name = "ContactInformation")
public class ContactInformation {

    // The transformer splits this in two: the organization becomes the provider name and the
    // person becomes the contact's individual name. Both are skipped when this is null.
    @XmlElement(name = "ContactPersonPrimary")
    protected ContactPersonPrimary contactPersonPrimary;

    @XmlElement(name = "ContactPosition")
    protected String contactPosition;

    @XmlElement(name = "ContactAddress")
    protected ContactAddress contactAddress;

    // The voice and facsimile numbers go into the new contact's phone.
    @XmlElement(name = "ContactVoiceTelephone")
    protected String contactVoiceTelephone;

    @XmlElement(name = "ContactFacsimileTelephone")
    protected String contactFacsimileTelephone;

    // Ends up in the new address, not the phone, as its electronic mail address.
    @XmlElement(name = "ContactElectronicMailAddress")
    protected String contactElectronicMailAddress;

    public ContactPersonPrimary getContactPersonPrimary() {
        return contactPersonPrimary;
    }

    public String getContactPosition() {
        return contactPosition;
    }

    public ContactAddress getContactAddress() {
        return contactAddress;
    }

    public String getContactVoiceTelephone() {
        return contactVoiceTelephone;
    }

    public String getContactFacsimileTelephone() {
        return contactFacsimileTelephone;
    }

    public String getContactElectronicMailAddress() {
        return contactElectronicMailAddress;
    }
}
