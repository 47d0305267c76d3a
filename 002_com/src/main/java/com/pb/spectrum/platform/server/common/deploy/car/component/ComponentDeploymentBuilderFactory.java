/*
 * Picks the builder for a parsed deployment document by its root element. A root named deployment
 * gives a ComponentDeploymentBuilder, which checks the document against the schema for the root's
 * version attribute while it is being built. Any other root is rejected with
 * IllegalArgumentException.
 */
package com.pb.spectrum.platform.server.common.deploy.car.component;

import com.pb.spectrum.platform.server.common.deploy.car.component.builder.BuildException;
import com.pb.spectrum.platform.server.common.deploy.car.component.builder.Builder;
import com.pb.spectrum.platform.server.common.deploy.car.metadata.CarMetadata;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class ComponentDeploymentBuilderFactory {
	
	/**Represents the deployment specification version attribute*/
	private static final String VERSION = "version";
	/**Represents the deployment document root element*/
	private static final String DEPLOYMENT = "deployment";
	
	public static Builder<ComponentDeployment> make(Document document, CarMetadata carMetaData) throws BuildException{
    	Element root = document.getDocumentElement();
    	String rootName = root.getNodeName();
    	
    	if(rootName.equals(DEPLOYMENT)){
    		// An unsupported version makes the schema lookup inside validate throw, and the
    		// builder rethrows that as a BuildException.
    		Builder<ComponentDeployment> builder = new ComponentDeploymentBuilder(document.getDocumentElement(), carMetaData, document.getDocumentElement().getAttribute(VERSION));
    		return builder;
    	}
    	else{
    		throw new IllegalArgumentException("Unable to create builder for root element " + document.getDocumentElement().getNodeName());
    	}
	}
}
