/*
 * Describes a REST exposure of a service as a base path plus an ordered list of resources. JAXB
 * binds it to XML through its fields, and equality covers those two fields.
 */
package com.pb.spectrum.platform.server.common.deploy.car.stage.exposure;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementWrapper;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * A service exposed over REST: its base path and resources.
 */
@XmlRootElement
@XmlType(name = "RESTServiceExposure")
@XmlAccessorType(XmlAccessType.FIELD)
public class RESTServiceExposure extends ServiceExposure
{
	private String basePath;

	/**
	 * Marshalled as a resources element that wraps one resource element per entry.
	 */
	@XmlElementWrapper(name = "resources")
	@XmlElement(name = "resource")
	private List<RESTResource> resources = new ArrayList<>();

	/**
	 * Needed by JAXB, which creates the object first and then fills the fields.
	 */
	public RESTServiceExposure()
	{
	}

	public RESTServiceExposure( String basePath, Collection<RESTResource> resources )
	{
		this.basePath = basePath;
		// Copies the collection, so later changes to the caller's collection don't reach this
		// exposure; a null collection throws NullPointerException.
		this.resources = new ArrayList<>( resources );
	}

	public String getBasePath()
	{
		return basePath;
	}

	/**
	 * Returns the live list, so changes made through it alter equality and the hash.
	 */
	public List<RESTResource> getResources()
	{
		return resources;
	}

	@Override
	public boolean equals( Object o )
	{
		if( this == o )
		{
			return true;
		}
		// Compares exact classes rather than using instanceof, so a subclass instance is never
		// equal to this class.
		if( o == null || getClass() != o.getClass() )
		{
			return false;
		}

		RESTServiceExposure that = (RESTServiceExposure) o;

		if( basePath != null ? !basePath.equals( that.basePath ) : that.basePath != null )
		{
			return false;
		}
		if( resources != null ? !resources.equals( that.resources ) : that.resources != null )
		{
			return false;
		}

		return true;
	}

	@Override
	public int hashCode()
	{
		// With a null base path and no resources the hash is 31 * 0 + 1 = 1, since an empty list
		// hashes to 1.
		int result = basePath != null ? basePath.hashCode() : 0;
		result = 31 * result + (resources != null ? resources.hashCode() : 0);
		return result;
	}
}
