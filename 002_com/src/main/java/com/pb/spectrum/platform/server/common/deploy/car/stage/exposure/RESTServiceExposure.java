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

	@XmlElementWrapper(name = "resources")
	@XmlElement(name = "resource")
	private List<RESTResource> resources = new ArrayList<>();

	public RESTServiceExposure()
	{
	}

	public RESTServiceExposure( String basePath, Collection<RESTResource> resources )
	{
		this.basePath = basePath;
		this.resources = new ArrayList<>( resources );
	}

	public String getBasePath()
	{
		return basePath;
	}

	public List<RESTResource> getResources()
	{
		return resources;
	}
}
