/*
 * OWS ServiceIdentification binding. The transformer fills it from the 19.1 Service through its
 * setters and marshals it inside the OGC block of the new configuration.
 */
package net.opengis.ows._1;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * General metadata for this specific server: the service's title, abstract and keywords, its type,
 * fees and access constraints.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {"title", "_abstract", "keywords", "serviceType", "fees", "accessConstraints"})
@XmlRootElement(name = "ServiceIdentification")
public class ServiceIdentification {

    // Elements are written in propOrder, title first and service type fourth, whatever order the
    // setters are called in.
    @XmlElement(name = "Title")
    protected String title;

    @XmlElement(name = "Abstract")
    protected String _abstract;

    @XmlElement(name = "Keywords")
    protected Keywords keywords;

    // Marked required; the transformer fills it from the old Service name.
    @XmlElement(name = "ServiceType", required = true)
    protected String serviceType;

    @XmlElement(name = "Fees")
    protected String fees;

    @XmlElement(name = "AccessConstraints")
    protected String accessConstraints;

    public void setTitle(String value) {
        this.title = value;
    }

    public void setAbstract(String value) {
        this._abstract = value;
    }

    public void setKeywords(Keywords value) {
        this.keywords = value;
    }

    public void setServiceType(String value) {
        this.serviceType = value;
    }

    public void setFees(String value) {
        this.fees = value;
    }

    public void setAccessConstraints(String value) {
        this.accessConstraints = value;
    }

    // Nested type for the Keywords element, so the keywords sit in a wrapper element inside the
    // identification.
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {"keyword"})
    public static class Keywords {

        // Each keyword becomes one Keyword element, marked required.
        @XmlElement(name = "Keyword", required = true)
        protected List<String> keyword;

        // Created on first access, so it is never null, which lets the transformer add all the old
        // keywords at once.
        public List<String> getKeyword() {
            if (keyword == null) {
                keyword = new ArrayList<String>();
            }
            return this.keyword;
        }
    }
}
