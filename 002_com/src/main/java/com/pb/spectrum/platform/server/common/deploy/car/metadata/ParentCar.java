package com.pb.spectrum.platform.server.common.deploy.car.metadata;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * A CAR whose classes this CAR uses: {@code <parentcar name="..."/>}.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "parentcarType")
public class ParentCar {

    /**
     * required only shapes a generated schema; unmarshalling without schema validation leaves name
     * null when the attribute is missing.
     */
    @XmlAttribute(required = true)
    protected String name;

    public String getName() {
        return name;
    }
}
