/*
 * Value type identifying a kind of resource connection by type and name, built once and only read
 * afterwards; equality and hashing use both fields, so it can key maps and sets.
 */
package com.pb.spectrum.api.metadata.connection;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.Objects;

/**
 * A kind of resource connection: its connection type and the name it is registered under (e.g. pb.fileservers.ftp.name).
 */
public class ResourceConnectionType implements Serializable {

    private final String type;
    private final String name;

    /**
     * Jackson binds the JSON properties "type" and "name" to this constructor, so deserialization
     * needs no setters or default constructor.
     */
    @JsonCreator
    public ResourceConnectionType(@JsonProperty("type") String type, @JsonProperty("name") String name) {
        this.type = type;
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ResourceConnectionType)) {
            return false;
        }
        ResourceConnectionType that = (ResourceConnectionType) o;
        // Objects.equals lets null fields match null, so two instances with the same type and a
        // null name are equal.
        return Objects.equals(type, that.type) && Objects.equals(name, that.name);
    }

    @Override
    public int hashCode() {
        return Objects.hash(type, name);
    }

    @Override
    public String toString() {
        return "ResourceConnectionType{type=" + type + ", name=" + name + '}';
    }
}
