package com.pb.spectrum.platform.server.common.deploy.car.metadata;

import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementWrapper;
import javax.xml.bind.annotation.XmlID;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.CollapsedStringAdapter;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * A named license module together with the stages it covers. Module order in the licensing list
 * decides which module a stage resolves to when it appears more than once.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "moduleType", propOrder = {
    "stages"
})
public class Module {

    // Stages are wrapped in a "stages" element, one "stage" child each. StageSpecificationBuilder
    // iterates this list directly, so each module is expected to carry it.
    @XmlElementWrapper
    @XmlElement(name = "stage", required = true)
    protected List<LicensedStage> stages;

    // This value is what StageSpecificationBuilder records as a stage's license module. Whitespace
    // is collapsed, and as a schema ID it must be unique in the document, including among stage
    // names.
    @XmlAttribute
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    @XmlID
    @XmlSchemaType(name = "ID")
    protected String name;

    /**
     * Gets the value of the stages property.
     *
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     *
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link LicensedStage }
     *
     *
     */
    public List<LicensedStage> getStages() {
        return stages;
    }

    /**
     * @param value
     *     allowed object is
     *     {@link LicensedStage }
     *
     */
    public void setStages(List<LicensedStage> value) {
        this.stages = value;
    }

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

    @Override
    public String toString() {
        final StringBuilder builder = new StringBuilder();
        builder.append("Module [name=");
        builder.append(this.name);
        builder.append(", stages=");
        builder.append(this.stages);
        builder.append("]");
        return builder.toString();
    }

}
