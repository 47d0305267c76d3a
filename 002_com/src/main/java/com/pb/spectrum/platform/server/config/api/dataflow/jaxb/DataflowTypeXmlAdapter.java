/*
 * JAXB adapter that writes a DataflowType as its constant name and reads it back, passing null
 * through in both directions.
 */
package com.pb.spectrum.platform.server.config.api.dataflow.jaxb;

import com.pb.spectrum.platform.server.config.api.dataflow.DataflowType;

import javax.xml.bind.annotation.adapters.XmlAdapter;

public class DataflowTypeXmlAdapter extends XmlAdapter<String, DataflowType> {

    @Override
    public DataflowType unmarshal(String value) {
        // valueOf is case-sensitive: "Job" parses, while "job" throws IllegalArgumentException.
        return value != null ? DataflowType.valueOf(value) : null;
    }

    @Override
    public String marshal(DataflowType type) {
        return type != null ? type.name() : null;
    }
}
