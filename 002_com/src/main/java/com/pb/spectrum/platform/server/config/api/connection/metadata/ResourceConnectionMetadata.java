/*
 * Maps the root connection-definitions XML element to its list of connection-definition entries,
 * which JAXB fills and reads through the field. The getter is the only accessor, so definitions
 * are added or removed through the list it returns.
 */
package com.pb.spectrum.platform.server.config.api.connection.metadata;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The Class ResourceConnectionMetadata.
 */
@XmlRootElement(name = "connection-definitions")
@XmlType(name = "connection-definitions")
@XmlAccessorType(XmlAccessType.FIELD)
public class ResourceConnectionMetadata {

	/**
	 * The resourceConnection connection definition.
	 */
	@XmlElement(name = "connection-definition", type = ResourceConnectionDefinition.class)
	protected List<ResourceConnectionDefinition> resourceConnectionDefinition;

	/**
	 * Gets the resourceConnection connection definition.
	 *
	 * @return the resourceConnectionDefinition resource connection definition
	 */
	public List<ResourceConnectionDefinition> getResourceConnectionDefinitions() {
		// A document with no entries leaves the field null; creating the list here gives callers
		// an empty list that this object keeps.
		if (resourceConnectionDefinition == null) {
			resourceConnectionDefinition = new ArrayList<>();
		}
		return resourceConnectionDefinition;
	}

	

}
