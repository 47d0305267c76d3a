/*
 * Serializable description of one file that a job needs, mapped as the JAXB type "FileResource"
 * and the Jackson type "fileResource". It holds a resource id, a local file name and two flags,
 * input and append, exactly as they were given.
 */
package com.pb.spectrum.platform.server.runtime.executors.api.job;

import com.fasterxml.jackson.annotation.JsonTypeName;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlType;

/**
 * This class represents a file resource that is needed by the job that we are going to execute.
 *
 */
@XmlType(name = "FileResource")
@JsonTypeName("fileResource")
public class FileResource implements Serializable {

    private String resourceId;

    private String localFilename;

    private boolean append;

    private boolean input;

    /**
     * No-argument constructor for JAXB and Jackson, which create the object empty and then fill it
     * through the setters.
     */
    public FileResource() {

    }

    /**
     * The argument order is id, file name, input, then append, which differs from the field order
     * and the toString order. Swapping the two booleans still compiles.
     */
    public FileResource(String resourceId, String localFilename, boolean input, boolean append) {
        this.localFilename = localFilename;
        this.resourceId = resourceId;
        this.input = input;
        this.append = append;
    }

    public String getResourceId() {
        return resourceId;
    }

    public void setResourceId(String resourceId) {
        this.resourceId = resourceId;
    }

    public String getLocalFilename() {
        return localFilename;
    }

    public void setLocalFilename(String localFilename) {
        this.localFilename = localFilename;
    }

    public boolean isInput() {
        return input;
    }

    public void setInput(boolean input) {
        this.input = input;
    }

    public boolean isAppend() {
        return append;
    }

    public void setAppend(boolean append) {
        this.append = append;
    }

    @Override
    public String toString() {
        return "FileResource{" +
                "localFilename='" + localFilename + '\'' +
                ", resourceId='" + resourceId + '\'' +
                ", append=" + append +
                ", input=" + input +
                '}';
    }
}
