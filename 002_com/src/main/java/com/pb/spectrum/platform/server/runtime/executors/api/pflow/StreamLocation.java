package com.pb.spectrum.platform.server.runtime.executors.api.pflow;

import com.fasterxml.jackson.annotation.JsonTypeName;

/**
 * <p/>
 * :description The location of a "job|stage" of a process flow, overriding the file the stage reads or writes.
 * The address must be processible by <tt>URL</tt> class.
 *
 */
@JsonTypeName("streamLocation")
public class StreamLocation extends com.pb.spectrum.platform.server.runtime.executors.api.job.StreamLocation {

    /**
     * The only field added to the job StreamLocation, whose simple name this class shares; hence
     * the fully qualified superclass.
     */
    private String locationId;

    public String getLocationId() {
        return locationId;
    }

    public void setLocationId(String value) {
        locationId = value;
    }
}
