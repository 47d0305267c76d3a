/*
 * JAXB binding of the 19.1 Service element. The transformer reads it only through its getters and
 * spreads the values over the OWS service identification and service provider.
 */
package com.pb.spectrum.spatial.upgrade.config.wfs.v19_1;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Description of the service: its name, title, abstract, keywords, online resource, contact, fees and access constraints.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {"name", "title", "_abstract", "keywordList", "onlineResource", "contactInformation", "fees", "accessConstraints"})
@XmlRootElement(name = "Service")
public class Service {

    // Becomes the required ServiceType of the identification, not its title.
    @XmlElement(name = "Name")
    protected String name;

    @XmlElement(name = "Title")
    protected String title;

    @XmlElement(name = "Abstract")
    protected String _abstract;

    // Copied keyword by keyword; when it is absent, no Keywords element is set.
    @XmlElement(name = "KeywordList")
    protected KeywordList keywordList;

    // A plain string here; it becomes the href of the provider's site.
    @XmlElement(name = "OnlineResource")
    protected String onlineResource;

    // When this is absent, the provider still gets a contact, with none of its fields filled.
    @XmlElement(name = "ContactInformation")
    protected ContactInformation contactInformation;

    // Fees and access constraints copy straight into the identification.
    @XmlElement(name = "Fees")
    protected String fees;

    @XmlElement(name = "AccessConstraints")
    protected String accessConstraints;

    public String getName() {
        return name;
    }

    public String getTitle() {
        return title;
    }

    public String getAbstract() {
        return _abstract;
    }

    public KeywordList getKeywordList() {
        return keywordList;
    }

    public String getOnlineResource() {
        return onlineResource;
    }

    public ContactInformation getContactInformation() {
        return contactInformation;
    }

    public String getFees() {
        return fees;
    }

    public String getAccessConstraints() {
        return accessConstraints;
    }
}
