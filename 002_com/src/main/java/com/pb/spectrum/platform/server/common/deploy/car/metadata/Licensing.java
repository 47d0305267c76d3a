package com.pb.spectrum.platform.server.common.deploy.car.metadata;

import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementWrapper;
import javax.xml.bind.annotation.XmlType;

/**
 * This is the licensing section of a car. A stage's license module is resolved by searching its
 * modules.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "licensingType", propOrder = {
    "modules"
})
public class Licensing {

    // Modules are wrapped in a "modules" element, one "module" child each. If this list is null,
    // StageSpecificationBuilder treats the car as having no licensed stages.
    @XmlElementWrapper
    @XmlElement(name = "module", required = true)
    private List<Module> modules;

    /**
     * Gets the value of the modules property.
     *
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     *
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link Module }
     *
     *
     */
    public List<Module> getModules() {
        return modules;
    }

    /**
     * @param value
     *     allowed object is
     *     {@link Module }
     *
     */
    public void setModules(List<Module> value) {
        this.modules = value;
    }

    @Override
    public String toString() {
        final StringBuilder builder = new StringBuilder();
        builder.append("Licensing [modules=");
        builder.append(this.modules);
        builder.append("]");
        return builder.toString();
    }

}
