/*
 * JAXB binding of the 19.1 Capabilities element, holding one OperationList child. It has no
 * accessor, so it reaches the new configuration only through the transformer's DOM round trip.
 */
package com.pb.spectrum.spatial.upgrade.config.wfs.v19_1;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Capabilities of the service: the operations it supports.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {"operationList"})
@XmlRootElement(name = "Capabilities")
public class Capabilities {

    @XmlElement(name = "OperationList")
    protected OperationList operationList;
}
