package com.pb.spectrum.platform.server.config.api.connection.metadata;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The Class ResourceConnectionConfigProperty.
 */
@XmlRootElement(name = "config-property")
@XmlType(name = "config-property")
@XmlAccessorType(XmlAccessType.FIELD)
public class ResourceConnectionConfigProperty {

	/** The description. */
	@XmlElement(name = "description")
	protected String description;

	/** The config property name. */
	@XmlElement(name = "config-property-name")
	protected String configPropertyName;
	

	/** The config property type. */
	@XmlElement(name = "config-property-type")
	protected String configPropertyType;

	/** The config property value. */
	@XmlElement(name = "config-property-value")
	private String configPropertyValue;

	

	/**
	 * Gets the description.
	 *
	 * @return the description
	 */
	public String getDescription() {
		// Field access means JAXB reads and writes the annotated fields directly, so these
		// accessors are not part of the XML binding and changing them does not change the
		// document.
		return description;
	}

	/**
	 * Sets the value for description .
	 *
	 * @param value
	 *            the new description
	 */
	public void setDescription(String value) {
		this.description = value;
	}

	/**
	 * Gets the config property name.
	 *
	 * @return the config property name
	 */
	public String getConfigPropertyName() {
		return configPropertyName;
	}

	/**
	 * Sets the value for configPropertyName .
	 *
	 * @param value
	 *            the new config property name
	 */
	public void setConfigPropertyName(String value) {
		this.configPropertyName = value;
	}

	/**
	 * Gets the config property type.
	 *
	 * @return the config property type
	 */
	public String getConfigPropertyType() {
		return configPropertyType;
	}

	/**
	 * Sets the value for configPropertyType .
	 *
	 * @param value
	 *            the new config property type
	 */
	public void setConfigPropertyType(String value) {
		this.configPropertyType = value;
	}

	/**
	 * Gets the config property value.
	 *
	 * @return the config property value
	 */
	public String getConfigPropertyValue() {
		// This field is private, unlike the other three, but field access still binds it to the
		// config-property-value element.
		return configPropertyValue;
	}

	/**
	 * Sets the value for  configPropertyValue.
	 *
	 * @param configPropertyValue the config property value to set
	 */
	public void setConfigPropertyValue(String configPropertyValue) {
		// The value is kept as plain text; configPropertyType is never used in this class to check
		// or convert it.
		this.configPropertyValue = configPropertyValue;
	}

}
