/*
 * Holds a read-only summary of a dataflow template: identifier, type, last modification date and
 * version. Values come only through the four-argument constructor. The no-argument constructor
 * leaves all four null, and there are no setters.
 */
package com.pb.spectrum.platform.server.common.api.flows.dataflow;

import java.util.Date;

public class DataflowTemplateDescriptor {

    private String id;
    private DataflowTypeModel type;
    private Date lastModifiedDate;
    private String version;

    public DataflowTemplateDescriptor() {

    }

    /**
     * The name argument is stored as id; there is no separate name field.
     */
    public DataflowTemplateDescriptor(String name, DataflowTypeModel type, Date lastModifiedDate, String version) {
        this.id = name;
        this.type = type;
        this.lastModifiedDate = lastModifiedDate;
        this.version = version;
    }

    public String getId() {
        return id;
    }

    public DataflowTypeModel getType() { return type;}

    public Date getLastModifiedDate() {
        return lastModifiedDate;
    }

    public String getVersion() {
        return version;
    }
}
