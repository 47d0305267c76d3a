/*
 * Describes a SOAP exposure of a service by its operation name. JAXB binds it to XML through its
 * fields, and it is compared by that name alone.
 */
package com.pb.spectrum.platform.server.common.deploy.car.stage.exposure;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * A service exposed over SOAP as one operation.
 */
@XmlRootElement
@XmlType(name = "SOAPServiceExposure")
@XmlAccessorType(XmlAccessType.FIELD)
public class SOAPServiceExposure extends ServiceExposure
{
	private String operationName;

	/**
	 * Needed by JAXB to create the object before filling the field.
	 */
	public SOAPServiceExposure()
	{
	}

	public SOAPServiceExposure( String operationName )
	{
		this.operationName = operationName;
	}

	public String getOperationName()
	{
		return operationName;
	}

	public void setOperationName( String operationName )
	{
		this.operationName = operationName;
	}

	@Override
	public boolean equals( Object o )
	{
		if( this == o )
		{
			return true;
		}
		// Requires an exact class match, so subclasses are never equal to this class.
		if( o == null || getClass() != o.getClass() )
		{
			return false;
		}

		SOAPServiceExposure that = (SOAPServiceExposure) o;

		if( operationName != null ? !operationName.equals( that.operationName ) : that.operationName != null )
		{
			return false;
		}

		return true;
	}

	@Override
	public int hashCode()
	{
		// A null operation name hashes to 0, which agrees with equals treating two null names as
		// equal.
		return operationName != null ? operationName.hashCode() : 0;
	}
}
