package com.pb.spectrum.platform.server.config.api.connection;

import java.io.Serializable;
import java.util.List;

/**
 * The Resource Connection Descriptor.
 */
public class ResourceConnectionDescriptor implements Serializable {


    /**
     * States the name given to the managed resource connection.
     */
    private String connectionName;

    /**
     * The connection factory class that is instantiated to create a connection
     */
    private String connectionFactoryClass;

    /**
     * The description meta data
     */
    private DescriptionMetadata description;

    /**
     * The property meta data
     */
    private List<PropertyMetadata> properties;

    /**
     * The SecurityType
     */
    private String securityType;

    /**
     * The internal
     */
    private Boolean isInternal;


    /**
     * Instantiates a new Resource connection descriptor.
     */
    public ResourceConnectionDescriptor() {
        // Only this constructor defaults isInternal to false. The full constructor and setInternal
        // accept null, so getInternal may return null, and unboxing it then throws
        // NullPointerException.
        isInternal = false;
    }

    /**
     * Instantiates a new Resource connection descriptor.
     *
     * @param connectionName         the connection name
     * @param connectionFactoryClass the connection factory class
     * @param description            the description
     * @param properties             the properties
     * @param securityType           the security type
     * @param isInternal             is internal
     */
    public ResourceConnectionDescriptor(String connectionName, String connectionFactoryClass,
                                        DescriptionMetadata description, List<PropertyMetadata> properties,
                                        String securityType, Boolean isInternal) {
        // Java serialization of this class also writes the description and the property list, so
        // their runtime classes must be serializable or writing fails with
        // NotSerializableException.
        this.connectionName = connectionName;
        this.connectionFactoryClass = connectionFactoryClass;
        this.description = description;
        // The list reference is stored, not copied. Later changes made through the caller's list
        // or through getProperties show up in this descriptor, and setProperties behaves the same
        // way.
        this.properties = properties;
        this.securityType = securityType;
        this.isInternal = isInternal;
    }

    /**
     * Gets connection factory class.
     *
     * @return the connection factory class
     */
    public String getConnectionFactoryClass() {
        return connectionFactoryClass;
    }

    /**
     * Sets connection factory class.
     *
     * @param targetName the connection factory class
     */
    public void setConnectionFactoryClass(String targetName) {
        this.connectionFactoryClass = targetName;
    }

    /**
     * Gets description.
     *
     * @return the description
     */
    public DescriptionMetadata getDescription() {
        return description;
    }

    /**
     * Sets description.
     *
     * @param description the description
     */
    public void setDescription(DescriptionMetadata description) {
        this.description = description;
    }

    /**
     * Gets properties.
     *
     * @return the properties
     */
    public List<PropertyMetadata> getProperties() {
        return properties;
    }

    /**
     * Sets properties.
     *
     * @param properties the properties
     */
    public void setProperties(List<PropertyMetadata> properties) {
        this.properties = properties;
    }

    /**
     * Gets connection name.
     *
     * @return the connection name
     */
    public String getConnectionName() {
        return connectionName;
    }

    /**
     * Sets connection name.
     *
     * @param connectionName the connection name
     */
    public void setConnectionName(String connectionName) {
        this.connectionName = connectionName;
    }

    /**
     * Gets security type.
     *
     * @return the security type
     */
    public String getSecurityType() {
        return securityType;
    }

    /**
     * Sets security type.
     *
     * @param securityType the security type
     */
    public void setSecurityType(String securityType) {
        this.securityType = securityType;
    }

    /**
     * Gets internal.
     *
     * @return the internal
     */
    public Boolean getInternal() {
        return isInternal;
    }

    /**
     * Sets internal.
     *
     * @param internal the internal
     */
    public void setInternal(Boolean internal) {
        isInternal = internal;
    }

    @Override
    public String toString() {
        // The properties list is rendered through each element's own toString, and a null field
        // prints as "null".
        return "ResourceConnectionDescriptor{" +
                "ConnectionName='" + connectionName + '\'' +
                ", ConnectionFactoryClass=" + connectionFactoryClass + '\'' +
                ", Description=" + description + '\'' +
                ", properties=" + properties + '\'' +
                ", SecurityType=" + securityType + '\'' +
                ", isInternal=" + isInternal + '\'' +
                '}';
    }
}
