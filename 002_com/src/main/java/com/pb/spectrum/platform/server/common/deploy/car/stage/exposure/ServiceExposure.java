/*
 * Serves as the common, field-less base type for the ways a service can be exposed. @XmlSeeAlso
 * names the SOAP and REST subclasses so JAXB binds them wherever this base type appears.
 */
package com.pb.spectrum.platform.server.common.deploy.car.stage.exposure;

import com.fasterxml.jackson.annotation.JsonTypeName;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "ServiceExposure")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlSeeAlso( { SOAPServiceExposure.class, RESTServiceExposure.class } )
@JsonTypeName
public abstract class ServiceExposure implements Serializable
{
	public ServiceExposure()
	{
	}
}
