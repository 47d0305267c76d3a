/*
 * JAXB type that carries the OWS 1.1 ServiceIdentification and ServiceProvider elements, with a
 * plain getter and setter for each.
 */
package com.zalberio.midev.service.ogc.common.v1;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

import net.opengis.ows._1.ServiceIdentification;
import net.opengis.ows._1.ServiceProvider;

/**
 * Field access makes JAXB read and write the fields directly, and propOrder puts
 * ServiceIdentification before ServiceProvider when marshalling.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "OGCType", propOrder = {"serviceIdentification", "serviceProvider"})
public class OGCType {

    // Both children take the OWS 1.1 namespace instead of the package default and are optional, so
    // a null field is left out of the XML.
    @XmlElement(name = "ServiceIdentification", namespace = "http://www.opengis.net/ows/1.1")
    protected ServiceIdentification serviceIdentification;

    @XmlElement(name = "ServiceProvider", namespace = "http://www.opengis.net/ows/1.1")
    protected ServiceProvider serviceProvider;

    public ServiceIdentification getServiceIdentification() {
        return serviceIdentification;
    }

    public void setServiceIdentification(ServiceIdentification value) {
        this.serviceIdentification = value;
    }

    public ServiceProvider getServiceProvider() {
        return serviceProvider;
    }

    public void setServiceProvider(ServiceProvider value) {
        this.serviceProvider = value;
    }
}
