/*
 * Maps each supported property data type to a value class, storing that class as the string
 * Class.toString gives.
 */
package com.lanrarix.spectrum.contextgraph.server.api.graph.datatypes;

import com.pb.spectrum.api.datetime.Date;
import com.pb.spectrum.api.datetime.DateTime;
import com.pb.spectrum.api.datetime.Time;

import java.math.BigDecimal;

public enum ContextGraphDataType {
    STRING(String.class),
    INTEGER(Integer.class),
    LONG(Long.class),
    DOUBLE(Double.class),
    FLOAT(Float.class),
    BIGDECIMAL(BigDecimal.class),
    BOOLEAN(Boolean.class),
    DATE(Date.class),
    TIME(Time.class),
    DATETIME(DateTime.class);


    private final String dataTypeClass;

    ContextGraphDataType(Class<? extends Object> dataTypeClass){
        // Class.toString prefixes the kind, so STRING stores "class java.lang.String" rather than
        // just the class name.
        this.dataTypeClass = dataTypeClass.toString();
    }

    public String getDataType(){
        return dataTypeClass;
    }


}
