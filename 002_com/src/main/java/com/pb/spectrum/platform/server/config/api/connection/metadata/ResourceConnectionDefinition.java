package com.pb.spectrum.platform.server.config.api.connection.metadata;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The Class ResourceConnectionDefinition.
 */
@XmlRootElement(name = "connection-definition")
@XmlType(name = "connection-definition")
@XmlAccessorType(XmlAccessType.FIELD)
public class ResourceConnectionDefinition {

	/** The connection name. */
	@XmlElement(name = "name")
	private String connectionName;

	/** The connection factory class. */
	@XmlElement(name = "connectionfactory-class")
	protected String connectionFactoryClass;

	/** The description. */
	@XmlElement(name = "description")
	protected String description;

	/** The config property list. */
	@XmlElement(name = "config-property", type = ResourceConnectionConfigProperty.class)
	protected List<ResourceConnectionConfigProperty> resourceConnectionConfigProperty;

	/**
	 * Bound by field like the rest, so it is filled from XML without going through
	 * setSecurityType.
	 */
	@XmlElement(name = "security-type")
	private String securityType;

	/**
	 * Gets the connection factory class.
	 *
	 * @return the connectionFactoryClass
	 */
	public String getConnectionFactoryClass() {
		return connectionFactoryClass;
	}

	/**
	 * Sets the value for connectionFactoryClass .
	 *
	 * @param value
	 *            the connectionFactoryClass to set
	 */
	public void setConnectionFactoryClass(String value) {
		this.connectionFactoryClass = value;
	}

	/**
	 * Gets the description.
	 *
	 * @return the description
	 */
	public String getDescription() {
		return description;
	}

	/**
	 * Sets the value for description .
	 *
	 * @param value
	 *            the description to set
	 */
	public void setDescription(String value) {
		this.description = value;
	}

	/**
	 * @return the connectionName
	 */
	public String getConnectionName() {
		// Bound to the element "name", not "connection-name", so XML keeps that name even though
		// the field is connectionName.
		return connectionName;
	}

	/**
	 * @param connectionName the connectionName to set
	 */
	public void setConnectionName(String connectionName) {
		this.connectionName = connectionName;
	}

	/**
	 * Gets the resource connection config property.
	 *
	 * @return the resourceConnectionConfigProperty
	 */
	public List<ResourceConnectionConfigProperty> getConfigProperty() {
		// The list is created on first access, so this never returns null and callers can add to
		// it. It is the live field, not a copy, and JAXB may fill it straight from config-property
		// elements.
		if (resourceConnectionConfigProperty == null) {
			resourceConnectionConfigProperty = new ArrayList<>();
		}
		return resourceConnectionConfigProperty;
	}

	public String getSecurityType() {
		return securityType;
	}

	public void setSecurityType(String securityType) {
		this.securityType = securityType;
	}
	
	

}
