/*
 * Supplies ready-made default exposures, one for REST and one for SOAP.
 */
package com.pb.spectrum.platform.server.common.deploy.car.stage.exposure;

import com.g1.dcg.stage.HTTPMethod;

import java.util.ArrayList;
import java.util.List;

public class ServiceExposureBuilder
{
	public static ServiceExposure createDefaultREST()
	{
	    List<RESTResource> resources = new ArrayList<>();

		// Both default resources use GET with no input adapter and differ only in output adapter
		// and qualifier path, results.json versus results.xml, under the root path.
		resources.add( new RESTResource( HTTPMethod.GET, null, "JSON", "results.json") );
		resources.add( new RESTResource( HTTPMethod.GET, null, "XML", "results.xml") );

		return new RESTServiceExposure( "/", resources) ;
	}

	public static ServiceExposure createDefaultSOAP()
	{
		return new SOAPServiceExposure();
	}
}
