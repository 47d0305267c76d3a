package com.pb.spectrum.platform.server.config.api.connection;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.pb.spectrum.api.metadata.connection.ResourceConnectionType;
import com.pb.spectrum.api.security.Securable;

import java.io.Serializable;

/**
 * The Resource Connection  Securable Type.
 */
public class ResourceConnectionSecurableType extends Securable {

    private ResourceConnectionType resourceConnectionType;


    /**
     * Instantiates a new Resource connection securable type.
     */
    public ResourceConnectionSecurableType() {}


    /**
     * Instantiates a new Resource connection securable type.
     *
     * @param type the resource connection type
     */
    public ResourceConnectionSecurableType(ResourceConnectionType type) {
        this.resourceConnectionType = type;
    }

    /**
     * Gets resource connection type.
     *
     * @return the resource connection type
     */
    public ResourceConnectionType getResourceConnectionType() {
        return resourceConnectionType;
    }

    /**
     * Sets resource connection type.
     *
     * @param resourceConnectionType the resource connection type
     */
    public void setResourceConnectionType(ResourceConnectionType resourceConnectionType) {
        this.resourceConnectionType = resourceConnectionType;
    }

    /**
     * Gets identifier.
     *
     * @return the identifier
     */
    @Override
    @JsonIgnore
    public Serializable getIdentifier() {
        // Every instance returns the same shared constant, so instances are told apart by the name
        // from getType, not by identifier.
        return ResourceConnectionConfigurationProvider.RESOURCE_CONNECTION_ACL_TYPE;
    }

    /**
     * Gets type.
     *
     * @return the type
     */
    @Override
    @JsonIgnore
    public String getType() {
        // getType, getConnectionType, getName and toString all dereference the connection type, so
        // it must be set first. The no-argument constructor leaves it null.
        return resourceConnectionType.getName();
    }

    /**
     *
     * @return the connection type
     */
    @JsonProperty(value="type", access = JsonProperty.Access.READ_ONLY)
    public String getConnectionType() {
        // Serialized as "type", and getName as "name". READ_ONLY means neither is read back when
        // deserializing, while getIdentifier and getType are left out of JSON entirely.
        return resourceConnectionType.getType();
    }

    /**
     *
     * @return the name
     */
    @JsonProperty(value="name", access = JsonProperty.Access.READ_ONLY)
    public String getName() {
        return resourceConnectionType.getName();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ResourceConnectionSecurableType)) {
            return false;
        }
        ResourceConnectionSecurableType that = (ResourceConnectionSecurableType) o;
        // Equality and hash code depend only on the connection type and treat null consistently:
        // two instances with null types are equal and both hash to 0.
        return resourceConnectionType != null ? resourceConnectionType.equals(that.resourceConnectionType)
                : that.resourceConnectionType == null;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int hashCode() {
        return resourceConnectionType != null ? resourceConnectionType.hashCode() : 0;
    }

    @Override
    public String toString() {
        return "ResourceConnectionSecurableType{" +
                "resourceConnectionType=" + resourceConnectionType.toString() +
                '}';
    }
}
