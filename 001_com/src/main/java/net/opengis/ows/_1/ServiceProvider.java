/*
 * Binds the OWS 1.1 ServiceProvider element for JAXB. The root class holds a required provider
 * name, an optional site link and a required contact, and nested static classes hold the contact's
 * details, phone and postal address. JAXB reads and writes the fields directly (FIELD access) and
 * the setters only assign. A caller therefore builds the tree bottom-up, creating each nested
 * object and setting it on its parent before marshalling the root. Each propOrder fixes the order
 * in which child elements are written, and the package's schema annotation puts them all in one
 * namespace.
 */
package net.opengis.ows._1;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Metadata about the organization that provides this specific service instance or server, and the
 * person to contact there.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {"providerName", "providerSite", "serviceContact"})
@XmlRootElement(name = "ServiceProvider")
public class ServiceProvider {

    // Required only in the schema sense: JAXB does not check it when marshalling without a schema,
    // and a null value just leaves the ProviderName element out.
    @XmlElement(name = "ProviderName", required = true)
    protected String providerName;

    // Optional; when null, no ProviderSite element is written.
    @XmlElement(name = "ProviderSite")
    protected OnlineResource providerSite;

    @XmlElement(name = "ServiceContact", required = true)
    protected ServiceContact serviceContact;

    // The setters replace the value with no checks; passing null drops the element from the next
    // marshalled output.
    public void setProviderName(String value) {
        this.providerName = value;
    }

    public void setProviderSite(OnlineResource value) {
        this.providerSite = value;
    }

    public void setServiceContact(ServiceContact value) {
        this.serviceContact = value;
    }

    /** A reference to an online resource, given as its xlink:href. */
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "")
    public static class OnlineResource {

        /**
         * Bound in the XLink namespace, not the package's, so it is written with its own namespace
         * prefix rather than as a plain href.
         */
        @XmlAttribute(name = "href", namespace = "http://www.w3.org/1999/xlink")
        protected String href;

        public void setHref(String value) {
            this.href = value;
        }
    }

    // The contact person's three child elements are all optional and are written in propOrder
    // sequence: name, then position, then contact info.
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {"individualName", "positionName", "contactInfo"})
    public static class ServiceContact {

        @XmlElement(name = "IndividualName")
        protected String individualName;

        @XmlElement(name = "PositionName")
        protected String positionName;

        @XmlElement(name = "ContactInfo")
        protected ContactInfo contactInfo;

        public void setIndividualName(String value) {
            this.individualName = value;
        }

        public void setPositionName(String value) {
            this.positionName = value;
        }

        public void setContactInfo(ContactInfo value) {
            this.contactInfo = value;
        }
    }

    // Holds the phone and the address, and each is written only when it is set.
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {"phone", "address"})
    public static class ContactInfo {

        @XmlElement(name = "Phone")
        protected Phone phone;

        @XmlElement(name = "Address")
        protected Address address;

        public void setPhone(Phone value) {
            this.phone = value;
        }

        public void setAddress(Address value) {
            this.address = value;
        }
    }

    // Voice and facsimile numbers are kept as free text with no format check.
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {"voice", "facsimile"})
    public static class Phone {

        @XmlElement(name = "Voice")
        protected String voice;

        @XmlElement(name = "Facsimile")
        protected String facsimile;

        public void setVoice(String value) {
            this.voice = value;
        }

        public void setFacsimile(String value) {
            this.facsimile = value;
        }
    }

    // Postal address parts plus an e-mail address: six optional single-valued strings written in
    // propOrder sequence.
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {"deliveryPoint", "city", "administrativeArea", "postalCode", "country", "electronicMailAddress"})
    public static class Address {

        @XmlElement(name = "DeliveryPoint")
        protected String deliveryPoint;

        @XmlElement(name = "City")
        protected String city;

        @XmlElement(name = "AdministrativeArea")
        protected String administrativeArea;

        @XmlElement(name = "PostalCode")
        protected String postalCode;

        @XmlElement(name = "Country")
        protected String country;

        @XmlElement(name = "ElectronicMailAddress")
        protected String electronicMailAddress;

        public void setDeliveryPoint(String value) {
            this.deliveryPoint = value;
        }

        public void setCity(String value) {
            this.city = value;
        }

        public void setAdministrativeArea(String value) {
            this.administrativeArea = value;
        }

        public void setPostalCode(String value) {
            this.postalCode = value;
        }

        public void setCountry(String value) {
            this.country = value;
        }

        public void setElectronicMailAddress(String value) {
            this.electronicMailAddress = value;
        }
    }
}
