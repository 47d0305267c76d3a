/*
 * Carries the identity and runtime endpoint of a newly started process flow back to the caller as
 * JSON. Auto-detection of getters and setters is turned off, so Jackson maps only the four fields
 * marked JsonProperty, through direct field access. No setters exist, so from outside the class
 * the fields can be filled only by such field-level mapping.
 */
package com.pb.spectrum.platform.server.runtime.executors.api.pflow;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonTypeName;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlType;

/**
 * <p/>
 * :description ProcessFlowSubmitInfo contains runtime information for a newly started process flow.
 *
 */
@XmlType(name = "ProcessFlowSubmitInfo")
@JsonTypeName
@JsonAutoDetect(getterVisibility = JsonAutoDetect.Visibility.NONE, setterVisibility = JsonAutoDetect.Visibility.NONE)
public class ProcessFlowSubmitInfo implements Serializable {

    @JsonProperty
    private String pflowId;

    /**
     * A primitive int, so it reads 0 whenever no value has been set.
     */
    @JsonProperty
    private int pflowNum;

    @JsonProperty
    private String runtimeHostname;

    @JsonProperty
    private int runtimePort;

    public String getPflowId() {
        return pflowId;
    }

    public int getPflowNum() {
        return pflowNum;
    }

    public String getRuntimeHostname() {
        return runtimeHostname;
    }

    public int getRuntimePort() {
        return runtimePort;
    }
}
