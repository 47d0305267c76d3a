package net.opengis.ows._1;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Reports one exception or error. This structure shall be used for both
 * exception reporting and for error reporting. This type shall be extended for
 * specific services when allowed by other OGC specifications and as described
 * in other OWS specifications.
 * 
 * <p>Java class for ExceptionType complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="ExceptionType">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="ExceptionText" type="{http://www.w3.org/2001/XMLSchema}string" maxOccurs="unbounded" minOccurs="0"/>
 *       &lt;/sequence>
 *       &lt;attribute name="exceptionCode" type="{http://www.w3.org/2001/XMLSchema}string" use="required" />
 *       &lt;attribute name="locator" type="{http://www.w3.org/2001/XMLSchema}string" />
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ExceptionType", propOrder = {
    "exceptionText"
})
public class ExceptionType {

    // The type has no root element annotation, so it is marshalled only as a child of
    // ExceptionReport or inside a JAXBElement. ExceptionText may occur zero or more times, and the
    // list keeps document order.
    @XmlElement(name = "ExceptionText")
    protected List<String> exceptionText;
    // The schema requires exceptionCode, but nothing here enforces it. A null value leaves the
    // attribute out on marshalling, giving output the schema rejects.
    @XmlAttribute(name = "exceptionCode", required = true)
    protected String exceptionCode;
    // locator is optional. A null value leaves the attribute out entirely rather than writing it
    // empty.
    @XmlAttribute(name = "locator")
    protected String locator;

    /**
     * Gets the value of the exceptionText property.
     * 
     * <p>This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the exceptionText property.
     * 
     * <p>For example, to add a new item, do as follows:
     * <pre>
     *    getExceptionText().add(newItem);
     * </pre>
     * 
     * 
     * <p>Objects of the following type(s) are allowed in the list
     * {@link String }
     * 
     * 
     */
    public List<String> getExceptionText() {
        // The list is created on first access, so an exception with no text elements gives an
        // empty list instead of null. The returned list is live and is the only way to add text.
        if (exceptionText == null) {
            exceptionText = new ArrayList<String>();
        }
        return exceptionText;
    }

    /**
     * Gets the value of the exceptionCode property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getExceptionCode() {
        return exceptionCode;
    }

    /**
     * Sets the value of the exceptionCode property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setExceptionCode(String value) {
        this.exceptionCode = value;
    }

    /**
     * Gets the value of the locator property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getLocator() {
        return locator;
    }

    /**
     * Sets the value of the locator property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setLocator(String value) {
        this.locator = value;
    }

}
