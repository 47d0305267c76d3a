package com.g1.dcg.component;

import com.fasterxml.jackson.annotation.JsonTypeName;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlType;

/**
 * The version of a component or of its data, as a resource reports it.
 */
@XmlType
@JsonTypeName
public class VersionInfo implements Serializable {
    /**
     * Null until set; JAXB and Jackson reach it through the getter and setter.
     */
    private String version;

    public String getVersion() {
        return this.version;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
