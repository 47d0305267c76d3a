/*
 * Acts as the XML root that carries a list of service exposures, with SOAP and REST entries mixed
 * in one wrapper element.
 */
package com.pb.spectrum.platform.server.common.deploy.car.stage.exposure;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElementRef;
import javax.xml.bind.annotation.XmlElementRefs;
import javax.xml.bind.annotation.XmlElementWrapper;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlRootElement
@XmlType(name = "ServiceExposureSettings")
@XmlAccessorType(XmlAccessType.FIELD)
public class ServiceExposureSettings
{
    /**
     * The list is written inside a serviceExposures wrapper. Each element is matched to
     * SOAPServiceExposure or RESTServiceExposure by that class's own element declaration, so when
     * reading, the element name chooses the subclass.
     */
    @XmlElementWrapper(name="serviceExposures")
    @XmlElementRefs( { @XmlElementRef( type = SOAPServiceExposure.class ),
        @XmlElementRef( type = RESTServiceExposure.class ) } )
    private List<ServiceExposure> serviceExposures;

	public ServiceExposureSettings()
	{
        // Starting with an empty list keeps the getter from returning null, unless a caller passes
        // null to the setter, which stores the given list itself.
        serviceExposures = new ArrayList<>();
	}

    public List<ServiceExposure> getServiceExposures()
    {
        return serviceExposures;
    }

    public void setServiceExposures( List<ServiceExposure> serviceExposures )
    {
        this.serviceExposures = serviceExposures;
    }
}
