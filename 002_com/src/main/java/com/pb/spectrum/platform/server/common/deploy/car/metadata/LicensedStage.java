package com.pb.spectrum.platform.server.common.deploy.car.metadata;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlID;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.CollapsedStringAdapter;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "stageType")
public class LicensedStage {

    /**
     * Whitespace is collapsed before the value is stored, and the match is an exact equals. As a
     * schema ID, the value must be unique in the document, including among module names.
     */
    @XmlAttribute
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    @XmlID
    @XmlSchemaType(name = "ID")
    protected String name;

    /**
     * Because this is a primitive, an absent attribute leaves it false.
     */
    @XmlAttribute
    protected boolean requiresDesign;

    /**
     * Gets the value of the name property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getName() {
        return name;
    }

    /**
     * Sets the value of the name property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setName(String value) {
        this.name = value;
    }

    /**
     * Gets the value of the requiresDesign property.
     * 
     */
    public boolean isRequiresDesign() {
        return requiresDesign;
    }

    /**
     * Sets the value of the requiresDesign property.
     * 
     */
    public void setRequiresDesign(boolean value) {
        this.requiresDesign = value;
    }

    @Override
    public String toString() {
        final StringBuilder builder = new StringBuilder();
        builder.append("LicensedStage [name=");
        builder.append(this.name);
        builder.append(", requiresDesign=");
        builder.append(this.requiresDesign);
        builder.append("]");
        return builder.toString();
    }

}
