package com.pb.spectrum.platform.server.runtime.executors.api.job;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonTypeName;

import java.io.Serializable;
import java.util.Collection;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementWrapper;
import javax.xml.bind.annotation.XmlType;

/**
 * <p/>
 * :description JobSubmitInfo contains runtime information for a newly started job.
 * 
 *
 */
@XmlType(name = "JobSubmitInfo")
@JsonTypeName
@JsonAutoDetect(getterVisibility = JsonAutoDetect.Visibility.NONE, setterVisibility = JsonAutoDetect.Visibility.NONE)
public class JobSubmitInfo implements Serializable {

    /**
     * JSON uses these annotated fields because getter and setter detection is off. XML uses the
     * annotated getters.
     */
    @JsonProperty
    private String jobId;

    @JsonProperty
    private int jobNum;

    @JsonProperty
    private String runtimeHostname;

    /**
     * Zero until setRuntimePort is called.
     */
    @JsonProperty
    private int runtimePort;

    /**
     * Null unless set. getFileResources returns the stored collection itself.
     */
    @JsonProperty("fileResources")
    private Collection<FileResource> fileResources;

    /**
     * Needed by the JSON and XML readers. jobId has no setter, so outside deserialization only the
     * two-argument constructor sets it.
     */
    public JobSubmitInfo() {
    }

    public JobSubmitInfo(String id, int jobNum) {
        this.jobId = id;
        this.jobNum = jobNum;
    }

    @XmlElement
    public String getJobId() {
        return jobId;
    }

    /**
     * Get the job number component of the job identifier.
     * 
     * @return the job number
     */
    public int getJobNum() {
        return jobNum;
    }

    /**
     * Set the job number component of the job identifier.
     * 
     * @param value the job number
     */
    public void setJobNum(int value) {
        jobNum = value;
    }

    /**
     * Sets the host name of the runtime application instance a job is running on.
     * 
     * @param value the host name
     */
    public void setRuntimeHostname(String value) {
        runtimeHostname = value;
    }

    /**
     * Gets the host name of the runtime application instance the job is running on.
     * 
     * @return the host name
     */
    public String getRuntimeHostname() {
        return runtimeHostname;
    }

    /**
     * Sets the port the runtime application instance is listening on for messaging related to the job.
     * 
     * @param value the port
     */
    public void setRuntimePort(int value) {
        runtimePort = value;
    }

    /**
     * Gets the port the runtime application instance is listening on for messaging related to the job.
     * 
     * @return the port
     */
    public int getRuntimePort() {
        return runtimePort;
    }

    /**
     * In XML the items are wrapped in a fileResources element, with one fileResource element for
     * each.
     */
    @XmlElementWrapper
    @XmlElement(name = "fileResource")
    public Collection<FileResource> getFileResources() {
        return fileResources;
    }

    public void setFileResources(Collection<FileResource> fileResources) {
        this.fileResources = fileResources;
    }

}
